/*
 * Adapts the app's ad options and event listener to SandboxedUiAdapter sessions. Each openSession
 * creates a fresh SampleAdView and loads an ad at the initial size. It then reports the outcome to
 * the session client through the client's executor, while clicks go straight to the event
 * listener.
 */
package com.google.android.libraries.internal.sampleads

import android.content.Context
import android.os.IBinder
import android.view.View
import androidx.privacysandbox.ui.core.SandboxedUiAdapter
import com.google.android.libraries.internal.sampleads.api.AdEventListener
import com.google.android.libraries.internal.sampleads.api.AdRequestOptions
import com.google.android.libraries.internal.sampleads.api.SampleAdsUiAdapter
import java.util.concurrent.Executor

/** Shows a SampleAdView with the requested ad in each session that the app opens. */
public class SampleAdsUiAdapterImpl(
    private val options: AdRequestOptions,
    private val eventListener: AdEventListener,
) : SampleAdsUiAdapter {

  override fun openSession(
      context: Context,
      windowInputToken: IBinder,
      initialWidth: Int,
      initialHeight: Int,
      isZOrderOnTop: Boolean,
      clientExecutor: Executor,
      client: SandboxedUiAdapter.SessionClient,
  ) {
    // A new view for each session, so sessions share no view state.
    val adView = SampleAdView(context)
    try {
      // The API options are copied into the ads package's own AdRequestOptions, which has the same
      // simple name and so needs the qualified reference.
      adView.loadAd(
          initialWidth,
          initialHeight,
          com.google.android.libraries.internal.sampleads.ads.AdRequestOptions.builder()
              .setCustomAdHtml(options.customAdHtml)
              .build(),
          object : SampleAdView.AdListener {
            override fun onAdLoaded() {
              clientExecutor.execute { client.onSessionOpened(Session(adView)) }
            }

            override fun onAdLoadFailed(errorMessage: String) {
              clientExecutor.execute { client.onSessionError(RuntimeException(errorMessage)) }
            }

            override fun onAdClicked() {
              eventListener.onAdClicked()
            }
          },
      )
    } catch (e: RuntimeException) {
      // For example SampleAds not initialized yet.
      clientExecutor.execute { client.onSessionError(e) }
    }
  }

  private class Session(override val view: View) : SandboxedUiAdapter.Session {
    /**
     * Closing does nothing, so the view is not released here.
     */
    override fun close() {}
  }
}
