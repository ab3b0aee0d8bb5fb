// Stand-in for the mediatee SDK (MediateeAds): its in-app adapter, loaded by name by InAppMediator.
package com.google.android.libraries.internal.mediateeads;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.libraries.internal.sampleads.ads.Ad;
import com.google.android.libraries.internal.sampleads.ads.AdContentListener;
import com.google.android.libraries.internal.sampleads.ads.AdEventListener;
import com.google.android.libraries.internal.sampleads.ads.AdRequestOptions;
import com.google.android.libraries.internal.sampleads.mediation.AdapterInitializationOptions;
import com.google.android.libraries.internal.sampleads.mediation.MediationAdapter;

/** Shows the requested HTML as the mediatee's ad and reports taps on it as clicks. */
public final class MediateeAdsAdapter implements MediationAdapter {
  private AdapterInitializationOptions options;

  @Override
  public void initialize(Context context, AdapterInitializationOptions options) {
    this.options = options;
  }

  @Override
  public void loadAd(
      Context windowContext,
      int width,
      int height,
      AdRequestOptions adRequestOptions,
      AdContentListener adContentListener,
      AdEventListener adEventListener) {
    if (options == null) {
      adContentListener.onAdContentLoadFailed("MediateeAds adapter is not initialized");
      return;
    }
    TextView view =
        createAdView(windowContext, adRequestOptions.getCustomAdHtml(), adEventListener::onAdClicked);
    adContentListener.onAdContentLoaded(
        new Ad() {
          @Override
          public View getView() {
            return view;
          }

          @Override
          public void notifySizeChange(int width, int height) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
          }
        });
  }

  /** The mediatee's ad view: the HTML's text; a tap runs {@code onClick}. */
  static TextView createAdView(Context context, String html, Runnable onClick) {
    TextView view = new TextView(context);
    view.setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
    view.setOnClickListener(v -> onClick.run());
    return view;
  }
}
