package com.google.android.libraries.internal.sampleads.ads;

import android.content.Context;

import com.google.android.libraries.internal.sampleads.ads.html.WebHtmlSource;
import com.google.android.libraries.internal.sampleads.ads.html.WebViewAdSource;

import java.util.Properties;

/** Creates the ad source for an ad request. */
public final class AdSourceUtils {
  private AdSourceUtils() {}

  /**
   * Returns a WebView ad source that shows {@code customAdHtml}, or, when there is none, the HTML
   * that the ad server returns.
   */
  public static AdSource createAdSource(
      Context context, Properties properties, String customAdHtml) {
    if (customAdHtml == null) {
      return new WebViewAdSource(new WebHtmlSource());
    }
    return new WebViewAdSource(callback -> callback.onLoaded(customAdHtml));
  }
}
