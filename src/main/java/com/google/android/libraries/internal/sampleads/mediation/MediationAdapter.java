package com.google.android.libraries.internal.sampleads.mediation;

import android.content.Context;

import com.google.android.libraries.internal.sampleads.ads.AdContentListener;
import com.google.android.libraries.internal.sampleads.ads.AdEventListener;
import com.google.android.libraries.internal.sampleads.ads.AdRequestOptions;

/**
 * Implemented by a mediatee SDK's adapter, which the in-app mediator loads by class name. The
 * class needs a public no-argument constructor.
 */
public interface MediationAdapter {
  /** Initializes the mediatee SDK with the mediator's options. */
  void initialize(Context context, AdapterInitializationOptions adapterInitializationOptions);

  /** Loads a mediatee ad; its clicks go to {@code adEventListener}. */
  void loadAd(
      Context windowContext,
      int width,
      int height,
      AdRequestOptions adRequestOptions,
      AdContentListener adContentListener,
      AdEventListener adEventListener);
}
