package com.google.android.libraries.internal.sampleads.api

import android.content.Context

/** The binder of a SampleAdsUiAdapter; sessions open through the core library info. */
class SampleAdsUiAdapterStubDelegate(val delegate: SampleAdsUiAdapter, val context: Context) :
  ISampleAdsUiAdapter.Stub()
