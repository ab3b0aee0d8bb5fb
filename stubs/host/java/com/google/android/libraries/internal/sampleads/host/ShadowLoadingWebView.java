// Stand-in for the WebView engine (a Robolectric shadow of WebView): every page load finishes.
package com.google.android.libraries.internal.sampleads.host;

import android.webkit.WebView;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView loads nothing and calls no client. Like a real engine, this one reports
 * each load to the WebViewClient (onPageStarted, onPageFinished) on the main looper.
 */
@Implements(WebView.class)
public class ShadowLoadingWebView extends ShadowWebView {
  public ShadowLoadingWebView() {
    performSuccessfulPageLoadClientCallbacks();
  }
}
