/*
 * Builds a web ad for an AdSource request. createAd posts to the main thread, creates a WebViewAd
 * there and asks the HtmlSource for HTML. It then either loads that HTML into the ad or passes the
 * source's error message to the AdContentListener.
 */
package com.google.android.libraries.internal.sampleads.ads.html;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.internal.sampleads.ads.AdContentListener;
import com.google.android.libraries.internal.sampleads.ads.AdSource;
import com.google.android.libraries.internal.sampleads.ads.interceptors.ClickInterceptor;

/** Gets a web ad using a WebView. */
public class WebViewAdSource implements AdSource {
  private final HtmlSource htmlSource;
  /**
   * Bound to the main looper, so posted work runs on the UI thread.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());

  public WebViewAdSource(HtmlSource htmlSource) {
    this.htmlSource = htmlSource;
  }

  @Override
  public void createAd(
      Context windowContext,
      int widthInDips,
      int heightInDips,
      ClickInterceptor clickInterceptor,
      AdContentListener adContentListener) {
    // Posted to the main thread because WebViews have to be created there.
    handler.post(
        () -> {
          WebViewAd webViewAd = new WebViewAd(windowContext, clickInterceptor);
          htmlSource.requestHtml(
              new HtmlSource.HtmlCallback() {
                @Override
                public void onLoaded(String html) {
                  // The listener receives the ad only through the runnable handed to loadContent,
                  // not as soon as the HTML arrives.
                  webViewAd.loadContent(
                      html, () -> adContentListener.onAdContentLoaded(webViewAd));
                }

                @Override
                public void onFailedToLoad(String errorMessage) {
                  adContentListener.onAdContentLoadFailed(errorMessage);
                }
              });
        });
  }
}
