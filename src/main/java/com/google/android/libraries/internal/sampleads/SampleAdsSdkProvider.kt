package com.google.android.libraries.internal.sampleads

import android.app.sdksandbox.SandboxedSdk
import android.app.sdksandbox.SandboxedSdkProvider
import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.android.libraries.internal.sampleads.api.SampleAdsSdkStubDelegate

/** The SDK runtime's entry point, named in the manifest: it hands the app the ISampleAdsSdk. */
public class SampleAdsSdkProvider : SandboxedSdkProvider() {

  override fun onLoadSdk(params: Bundle): SandboxedSdk {
    val context = checkNotNull(getContext()) { "The SDK runtime attaches the context first" }
    return SandboxedSdk(SampleAdsSdkStubDelegate(SampleAdsSdkImpl(context), context))
  }

  // Ads are shown through SampleAdsUiAdapter sessions, so this view is left empty.
  override fun getView(windowContext: Context, params: Bundle, width: Int, height: Int): View {
    return View(windowContext)
  }
}
