package com.google.android.libraries.internal.sampleads.api

import android.content.Context

/** Forwards the ad's events to the app's IAdEventListener. */
class AdEventListenerClientProxy(val remote: IAdEventListener, val context: Context) :
  AdEventListener {

  override fun onAdClicked() {
    remote.onAdClicked()
  }
}
