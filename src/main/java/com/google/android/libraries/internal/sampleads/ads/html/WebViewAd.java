package com.google.android.libraries.internal.sampleads.ads.html;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.libraries.internal.sampleads.ads.Ad;
import com.google.android.libraries.internal.sampleads.ads.MraidJsLoader;
import com.google.android.libraries.internal.sampleads.ads.interceptors.ClickInterceptor;

/** A web ad: a WebView that shows the ad's HTML after the MRAID script. */
@SuppressLint("ViewConstructor")
public class WebViewAd extends WebView implements Ad {
  private final ClickInterceptor clickInterceptor;

  @SuppressLint("SetJavaScriptEnabled")
  public WebViewAd(Context context, ClickInterceptor clickInterceptor) {
    super(context);
    this.clickInterceptor = clickInterceptor;
    getSettings().setJavaScriptEnabled(true);
  }

  /** Loads the MRAID script and the HTML, and runs {@code onLoaded} once the page has finished. */
  public void loadContent(String html, Runnable onLoaded) {
    setWebViewClient(
        new WebViewClient() {
          private boolean loaded;

          @Override
          public void onPageFinished(WebView view, String url) {
            if (!loaded) {
              loaded = true;
              onLoaded.run();
            }
          }
        });
    String content = "<script>" + MraidJsLoader.getMraidJs() + "</script>" + html;
    loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // A tap ends with ACTION_UP; that event is the click.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      clickInterceptor.handle(this, event);
    }
    return super.onTouchEvent(event);
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public void notifySizeChange(int width, int height) {
    evaluateJavascript(
        "window.mraid && mraid.fireSizeChangeEvent(" + width + "," + height + ");", null);
  }
}
