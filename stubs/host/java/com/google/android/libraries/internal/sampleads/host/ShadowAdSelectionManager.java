// Stand-in for the AdServices ad selection service (a shadow of AdSelectionManager).
package com.google.android.libraries.internal.sampleads.host;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.AdSelectionManager;
import android.adservices.adselection.AdSelectionOutcome;
import android.adservices.adselection.GetAdSelectionDataOutcome;
import android.adservices.adselection.GetAdSelectionDataRequest;
import android.adservices.adselection.PersistAdSelectionResultRequest;
import android.adservices.adselection.ReportEventRequest;
import android.adservices.adselection.ReportImpressionRequest;
import android.adservices.adselection.UpdateAdCounterHistogramRequest;
import android.adservices.common.AdTechIdentifier;
import android.net.Uri;
import android.os.OutcomeReceiver;

import com.google.android.libraries.internal.sampleads.host.ShadowCustomAudienceManager.Ad;
import com.google.android.libraries.internal.sampleads.host.ShadowCustomAudienceManager.Audience;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Selects ads from the audiences that {@link ShadowCustomAudienceManager} keeps, hands ad
 * selection data to {@link LocalAuctionServer} and persists its results, and records every report.
 * Reports for an unknown ad selection ID fail.
 */
@Implements(value = AdSelectionManager.class, minSdk = 33)
public class ShadowAdSelectionManager {
  /** One report: the API, the ad selection ID and what was reported. */
  public record Report(String api, long adSelectionId, String detail) {}

  /** Winning render URI of each on-device ad selection. */
  public static final Map<Long, Uri> selections = new ConcurrentHashMap<>();
  /** Winning render URI of each persisted server auction. */
  public static final Map<Long, Uri> persisted = new ConcurrentHashMap<>();
  public static final List<Report> reports = new CopyOnWriteArrayList<>();
  private static final AtomicLong nextAdSelectionId = new AtomicLong(1);
  /** How long each on-device ad selection takes, as a long auction would. */
  public static volatile long selectionMillis;

  public static void reset() {
    selectionMillis = 0;
    selections.clear();
    persisted.clear();
    reports.clear();
  }

  /** The highest bid among the active ads of the config's buyers wins; ties go to the first. */
  @Implementation
  protected void selectAds(
      AdSelectionConfig config,
      Executor executor,
      OutcomeReceiver<AdSelectionOutcome, Exception> receiver) {
    List<String> buyers = new ArrayList<>();
    for (AdTechIdentifier buyer : config.getCustomAudienceBuyers()) {
      buyers.add(buyer.toString());
    }
    Ad winner = null;
    int winningBid = Integer.MIN_VALUE;
    // Audiences are read straight from ShadowCustomAudienceManager, and each bid comes from the
    // ad's metadata, whereas the real service fetches and runs each buyer's bidding logic and the
    // seller's scoring logic.
    for (Audience audience : ShadowCustomAudienceManager.activeAudiences()) {
      if (!buyers.contains(audience.buyer())) {
        continue;
      }
      for (Ad ad : audience.ads()) {
        int bid = bid(ad);
        if (bid > winningBid) {
          winner = ad;
          winningBid = bid;
        }
      }
    }
    AdSelectionOutcome outcome =
        winner == null ? AdSelectionOutcome.NO_OUTCOME : select(winner.renderUri());
    // Results are delayed only by selectionMillis, which is zero after reset, so outcomes arrive
    // without the time a real auction spends on its work.
    CompletableFuture.delayedExecutor(selectionMillis, TimeUnit.MILLISECONDS, executor)
        .execute(() -> receiver.onResult(outcome));
  }

  /** The data lists the ad render IDs of all active ads, for the server to bid on. */
  @Implementation
  protected void getAdSelectionData(
      GetAdSelectionDataRequest request,
      Executor executor,
      OutcomeReceiver<GetAdSelectionDataOutcome, Exception> receiver) {
    List<String> adRenderIds = new ArrayList<>();
    for (Audience audience : ShadowCustomAudienceManager.activeAudiences()) {
      for (Ad ad : audience.ads()) {
        if (ad.adRenderId() != null) {
          adRenderIds.add(ad.adRenderId());
        }
      }
    }
    GetAdSelectionDataOutcome outcome =
        new GetAdSelectionDataOutcome.Builder()
            .setAdSelectionId(nextAdSelectionId.getAndIncrement())
            .setAdSelectionData(
                LocalAuctionServer.adSelectionData(request.getSeller().toString(), adRenderIds))
            .build();
    executor.execute(() -> receiver.onResult(outcome));
  }

  /** The server's winning ad render ID becomes the outcome of the request's ad selection ID. */
  @Implementation
  protected void persistAdSelectionResult(
      PersistAdSelectionResultRequest request,
      Executor executor,
      OutcomeReceiver<AdSelectionOutcome, Exception> receiver) {
    try {
      String adRenderId = LocalAuctionServer.winningAdRenderId(request.getAdSelectionResult());
      for (Audience audience : ShadowCustomAudienceManager.activeAudiences()) {
        for (Ad ad : audience.ads()) {
          if (adRenderId.equals(ad.adRenderId())) {
            persisted.put(request.getAdSelectionId(), ad.renderUri());
            AdSelectionOutcome outcome =
                new AdSelectionOutcome.Builder()
                    .setAdSelectionId(request.getAdSelectionId())
                    .setRenderUri(ad.renderUri())
                    .build();
            executor.execute(() -> receiver.onResult(outcome));
            return;
          }
        }
      }
      throw new IllegalArgumentException("No joined ad with render ID " + adRenderId);
    } catch (JSONException | IllegalArgumentException e) {
      executor.execute(() -> receiver.onError(e));
    }
  }

  @Implementation
  protected void reportImpression(
      ReportImpressionRequest request,
      Executor executor,
      OutcomeReceiver<Object, Exception> receiver) {
    report(
        "reportImpression",
        request.getAdSelectionId(),
        "seller " + request.getAdSelectionConfig().getSeller(),
        executor,
        receiver);
  }

  @Implementation
  protected void updateAdCounterHistogram(
      UpdateAdCounterHistogramRequest request,
      Executor executor,
      OutcomeReceiver<Object, Exception> receiver) {
    report(
        "updateAdCounterHistogram",
        request.getAdSelectionId(),
        "event type " + request.getAdEventType() + " by " + request.getCallerAdTech(),
        executor,
        receiver);
  }

  @Implementation
  protected void reportEvent(
      ReportEventRequest request,
      Executor executor,
      OutcomeReceiver<Object, Exception> receiver) {
    report(
        "reportEvent",
        request.getAdSelectionId(),
        "\"" + request.getKey() + "\" " + request.getData() + " to destinations "
            + request.getReportingDestinations(),
        executor,
        receiver);
  }

  private static AdSelectionOutcome select(Uri renderUri) {
    long adSelectionId = nextAdSelectionId.getAndIncrement();
    selections.put(adSelectionId, renderUri);
    return new AdSelectionOutcome.Builder()
        .setAdSelectionId(adSelectionId)
        .setRenderUri(renderUri)
        .build();
  }

  private static void report(
      String api,
      long adSelectionId,
      String detail,
      Executor executor,
      OutcomeReceiver<Object, Exception> receiver) {
    if (!selections.containsKey(adSelectionId) && !persisted.containsKey(adSelectionId)) {
      executor.execute(
          () -> receiver.onError(new IllegalArgumentException("No ad selection " + adSelectionId)));
      return;
    }
    // The call is only recorded. The real service also runs the reporting logic and calls the
    // reporting URIs for impressions and events, and for counter updates it updates the histograms
    // used in frequency capping.
    reports.add(new Report(api, adSelectionId, detail));
    executor.execute(() -> receiver.onResult(new Object()));
  }

  /** The "bid" of the ad's metadata JSON; 0 when it has none. */
  private static int bid(Ad ad) {
    try {
      return new JSONObject(ad.metadata()).optInt("bid");
    } catch (JSONException e) {
      return 0;
    }
  }
}
