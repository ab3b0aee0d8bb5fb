package com.google.android.libraries.internal.sampleads.api;

import android.os.Bundle;
import com.google.android.libraries.internal.sampleads.api.ISampleAdsUiAdapter;

parcelable ISampleAdsUiAdapterCoreLibInfoAndBinderWrapper {
  Bundle coreLibInfo;
  ISampleAdsUiAdapter binder;
}
