/*
 * Gives FledgeClient a thin layer over AdSelectionManagerFutures. Each method forwards its request
 * to the matching async call and returns that call's future unchanged, so any failure reaches the
 * caller through the future. The class adds no state, ordering or error handling of its own.
 */
package com.google.android.libraries.internal.sampleads.customaudience;

import androidx.privacysandbox.ads.adservices.adselection.AdSelectionConfig;
import androidx.privacysandbox.ads.adservices.adselection.AdSelectionOutcome;
import androidx.privacysandbox.ads.adservices.adselection.GetAdSelectionDataOutcome;
import androidx.privacysandbox.ads.adservices.adselection.GetAdSelectionDataRequest;
import androidx.privacysandbox.ads.adservices.adselection.PersistAdSelectionResultRequest;
import androidx.privacysandbox.ads.adservices.adselection.ReportEventRequest;
import androidx.privacysandbox.ads.adservices.adselection.ReportImpressionRequest;
import androidx.privacysandbox.ads.adservices.adselection.UpdateAdCounterHistogramRequest;
import androidx.privacysandbox.ads.adservices.java.adselection.AdSelectionManagerFutures;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.Unit;

/** The ad selection API calls that {@link FledgeClient} makes. */
class AdSelectionWrapper {
  /**
   * Set once in the constructor, and every method calls through it.
   */
  private final AdSelectionManagerFutures adSelectionManager;

  AdSelectionWrapper(AdSelectionManagerFutures adSelectionManager) {
    this.adSelectionManager = adSelectionManager;
  }

  /**
   * Resolves to the outcome of the on-device auction for the given config.
   */
  ListenableFuture<AdSelectionOutcome> selectAds(AdSelectionConfig adSelectionConfig) {
    return adSelectionManager.selectAdsAsync(adSelectionConfig);
  }

  /**
   * Produces the data for a server-side auction. persistAdSelectionResult later takes the server's
   * answer about that same selection.
   */
  ListenableFuture<GetAdSelectionDataOutcome> getAdSelectionData(
      GetAdSelectionDataRequest request) {
    return adSelectionManager.getAdSelectionDataAsync(request);
  }

  ListenableFuture<AdSelectionOutcome> persistAdSelectionResult(
      PersistAdSelectionResultRequest request) {
    // Resolves to the same AdSelectionOutcome type as selectAds, so later reporting handles server
    // and on-device auctions alike.
    return adSelectionManager.persistAdSelectionResultAsync(request);
  }

  /**
   * A Unit future carries no value. Only its success or failure matters to callers.
   */
  ListenableFuture<Unit> reportImpression(ReportImpressionRequest request) {
    return adSelectionManager.reportImpressionAsync(request);
  }

  /**
   * Updates the counters that the ad service keeps for ad events such as views.
   */
  ListenableFuture<Unit> updateAdCounterHistogram(UpdateAdCounterHistogramRequest request) {
    return adSelectionManager.updateAdCounterHistogramAsync(request);
  }

  ListenableFuture<Unit> reportEvent(ReportEventRequest request) {
    return adSelectionManager.reportEventAsync(request);
  }
}
