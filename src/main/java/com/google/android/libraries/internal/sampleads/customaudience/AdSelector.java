package com.google.android.libraries.internal.sampleads.customaudience;

import android.net.Uri;

import androidx.privacysandbox.ads.adservices.adselection.AdSelectionOutcome;

import com.google.android.libraries.internal.sampleads.logging.AdServicesLogger;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import kotlin.Unit;

/** Runs the ad selection and reporting steps of one client app through {@link FledgeClient}. */
public final class AdSelector {
  private final String clientPackageName;
  private final AdSelectionWrapper adSelectionWrapper;
  private final AuctionServerClient auctionServerClient;
  private final Uri auctionServerUri;
  private final AdServicesLogger adServicesLogger;

  AdSelector(
      String clientPackageName,
      AdSelectionWrapper adSelectionWrapper,
      AuctionServerClient auctionServerClient,
      Uri auctionServerUri,
      AdServicesLogger adServicesLogger) {
    this.clientPackageName = clientPackageName;
    this.adSelectionWrapper = adSelectionWrapper;
    this.auctionServerClient = auctionServerClient;
    this.auctionServerUri = auctionServerUri;
    this.adServicesLogger = adServicesLogger;
  }

  /** Runs on-device ad selection over the joined custom audiences. */
  public ListenableFuture<AdSelectionOutcome> selectAd() {
    return FledgeClient.selectAd(clientPackageName, adSelectionWrapper, adServicesLogger);
  }

  /** Runs the auction on the auction server and persists its result. Blocks the calling thread. */
  public ListenableFuture<AdSelectionOutcome> selectAdWithAuctionServer() {
    return FledgeClient.selectAdWithAuctionServer(
        clientPackageName, adSelectionWrapper, auctionServerClient, auctionServerUri,
        adServicesLogger);
  }

  public ListenableFuture<Unit> reportImpression(AdSelectionOutcome outcome) {
    return FledgeClient.reportImpression(
        clientPackageName, adSelectionWrapper, outcome, adServicesLogger);
  }

  public ListenableFuture<Void> pingAdRenderUri(AdSelectionOutcome outcome) {
    return FledgeClient.pingAdRenderUri(outcome);
  }

  /** Counts a view of the selected ad, then reports the view event to the buyer and seller. */
  public ListenableFuture<Unit> reportEvent(AdSelectionOutcome outcome) {
    return Futures.transformAsync(
        FledgeClient.updateAdCounterHistogram(
            clientPackageName, adSelectionWrapper, outcome, adServicesLogger),
        unused ->
            FledgeClient.reportEvent(
                clientPackageName, adSelectionWrapper, outcome, adServicesLogger),
        MoreExecutors.directExecutor());
  }
}
