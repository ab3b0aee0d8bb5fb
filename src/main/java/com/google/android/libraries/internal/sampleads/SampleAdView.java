package com.google.android.libraries.internal.sampleads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.libraries.internal.sampleads.ads.Ad;
import com.google.android.libraries.internal.sampleads.ads.AdContentListener;
import com.google.android.libraries.internal.sampleads.ads.AdEventListener;
import com.google.android.libraries.internal.sampleads.ads.AdRequestOptions;
import com.google.android.libraries.internal.sampleads.logging.CujLatencyLogger;
import com.google.android.libraries.internal.sampleads.measurement.SourceRegistrar;
import com.google.android.libraries.internal.sampleads.odp.OdpRequestDistributor;
import com.google.common.android.base.AndroidTicker;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Stopwatch;

import java.time.Duration;

/** Sample SDK ad view. */
public final class SampleAdView extends LinearLayout {
  /** Listener for ad events. */
  public interface AdListener {
    /** Called when an ad has been successfully loaded. */
    void onAdLoaded();

    /**
     * Called when an ad has failed to load.
     *
     * @param errorMessage a String explaining what went wrong.
     */
    void onAdLoadFailed(String errorMessage);

    /** Called when an ad has been clicked. */
    void onAdClicked();
  }

  private final SampleAdsHelper sampleAds;
  private Ad ad;

  public SampleAdView(Context context) {
    this(context, new SampleAdsHelperImpl());
  }

  @SuppressWarnings("nullness")
  public SampleAdView(Context context, AttributeSet attrs) {
    this(context, attrs, new SampleAdsHelperImpl());
  }

  /** Creates a view that displays the given ad. */
  public SampleAdView(Context context, AttributeSet attrs, Ad ad) {
    // Only the given ad is shown. sampleAds stays null, so loadAd must not be called on a view
    // built this way.
    this(context, attrs, /* sampleAds= */ null, ad);
  }

  @VisibleForTesting
  SampleAdView(Context context, SampleAdsHelper sampleAds) {
    // No attributes are passed and ad stays null until a load succeeds.
    super(context);
    this.sampleAds = sampleAds;
  }

  @VisibleForTesting
  SampleAdView(Context context, AttributeSet attrs, SampleAdsHelper sampleAds) {
    this(context, attrs, sampleAds, /* ad= */ null);
  }

  @VisibleForTesting
  SampleAdView(Context context, AttributeSet attrs, SampleAdsHelper sampleAds, Ad ad) {
    super(context, attrs);
    this.sampleAds = sampleAds;
    this.ad = ad;
  }

  /**
   * Loads a banner ad of the given width and height (in display pixels). The ad will be added as a
   * child view.
   */
  public void loadAd(int widthPx, int heightPx, AdListener adListener) {
    loadAd(widthPx, heightPx, AdRequestOptions.builder().build(), adListener);
  }

  /**
   * Loads a banner ad of the given width and height (in display pixels). The ad will be added as a
   * child view.
   */
  public void loadAd(int widthPx, int heightPx, AdRequestOptions adRequestOptions,
      AdListener adListener) {
    // Started before the request is issued, so the logged latency covers the whole fetch up to the
    // content callback.
    Stopwatch loadAdContentStopwatch = Stopwatch.createStarted(AndroidTicker.systemTicker());
    sampleAds.loadAd(getContext(), widthPx, heightPx, adRequestOptions,
        new AdContentListener() {
          @Override
          public void onAdContentLoaded(Ad ad) {
            // Set before the view is attached, so getAd returns the new ad even while the addView
            // below is still pending.
            SampleAdView.this.ad = ad;

            View contentView = ad.getView();
            // Measured in the callback, before the posted block runs, so the time to add the view
            // is not included.
            Duration elapsed = loadAdContentStopwatch.elapsed();
            CujLatencyLogger.logBannerAdContentLoadLatency(elapsed);
            // addView runs later on this view's message queue, so onAdLoaded below is called
            // before the content is a child of this view.
            post(() -> {
              contentView.setLayoutParams(
                  new LinearLayout.LayoutParams(
                      LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
              addView(contentView);
            });

            adListener.onAdLoaded();
            // The default helper reads these from SampleAds, which throws IllegalStateException
            // unless initialization created them.
            sampleAds.getSourceRegistrar().registerView();
            sampleAds.getOdpRequestDistributor().onAdContentLoaded();
          }

          @Override
          public void onAdContentLoadFailed(String errorMessage) {
            // ad is left unchanged, so getAd keeps returning the previously loaded or
            // constructor-supplied ad.
            adListener.onAdLoadFailed(errorMessage);
          }
        },
        adListener::onAdClicked);
  }

  /**
   * Returns the ad that this view is currently displaying, or null if no ad has finished loading.
   */
  public Ad getAd() {
    return ad;
  }

  /** A small shim interface to unit test the loading of ads. */
  @VisibleForTesting
  interface SampleAdsHelper {
    SourceRegistrar getSourceRegistrar();
    OdpRequestDistributor getOdpRequestDistributor();
    void loadAd(Context windowContext, int widthPx, int heightPx, AdRequestOptions adRequestOptions,
        AdContentListener adContentListener, AdEventListener adEventListener);
  }

  /**
   * Forwards every call to the static SampleAds methods, so it requires SampleAds to be
   * initialized first.
   */
  private static class SampleAdsHelperImpl implements SampleAdsHelper {
    @Override
    public SourceRegistrar getSourceRegistrar() {
      return SampleAds.getSourceRegistrar();
    }

    @Override
    public OdpRequestDistributor getOdpRequestDistributor() {
      return SampleAds.getOdpRequestDistributor();
    }

    @Override
    public void loadAd(Context windowContext, int widthPx, int heightPx,
        AdRequestOptions adRequestOptions,
        AdContentListener adContentListener, AdEventListener adEventListener) {
      SampleAds.loadAd(
          windowContext, widthPx, heightPx, adRequestOptions, adContentListener, adEventListener);
    }
  }
}
