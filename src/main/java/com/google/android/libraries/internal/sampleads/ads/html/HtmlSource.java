package com.google.android.libraries.internal.sampleads.ads.html;

/** Supplies the HTML of an ad. */
public interface HtmlSource {
  /** Requests the HTML. The callback is called once, with the HTML or an error. */
  void requestHtml(HtmlCallback callback);

  /** Receives the result of {@link #requestHtml}. */
  interface HtmlCallback {
    void onLoaded(String html);

    void onFailedToLoad(String errorMessage);
  }
}
