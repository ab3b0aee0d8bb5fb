package com.google.android.libraries.internal.mediateeads.api;

import com.google.android.libraries.internal.mediateeads.api.IMediateeAdsAdClickListener;
import com.google.android.libraries.internal.mediateeads.api.IMediateeAdsInitializeCallback;
import com.google.android.libraries.internal.mediateeads.api.IMediateeAdsLoadAdCallback;
import com.google.android.libraries.internal.mediateeads.api.ParcelableInitializationOptions;

/** The binder that the mediatee SDK hands out when it is loaded. */
interface IMediateeAdsSdk {
  oneway void initialize(
      in ParcelableInitializationOptions options, IMediateeAdsInitializeCallback callback);

  oneway void loadAd(
      String customAdHtml,
      IMediateeAdsAdClickListener clickListener,
      IMediateeAdsLoadAdCallback callback);
}
