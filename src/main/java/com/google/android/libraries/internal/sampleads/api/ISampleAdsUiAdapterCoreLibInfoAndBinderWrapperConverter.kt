/*
 * Packs a core library info Bundle and an ISampleAdsUiAdapter binder into one new parcelable
 * wrapper by setting both of its fields.
 */
package com.google.android.libraries.internal.sampleads.api

import android.os.Bundle

object ISampleAdsUiAdapterCoreLibInfoAndBinderWrapperConverter {

  fun toParcelable(
    coreLibInfo: Bundle,
    binder: ISampleAdsUiAdapter,
  ): ISampleAdsUiAdapterCoreLibInfoAndBinderWrapper {
    return ISampleAdsUiAdapterCoreLibInfoAndBinderWrapper().apply {
      this.coreLibInfo = coreLibInfo
      this.binder = binder
    }
  }
}
