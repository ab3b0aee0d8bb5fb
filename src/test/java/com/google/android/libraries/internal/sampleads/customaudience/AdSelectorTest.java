/*
 * Runs AdFetcher with an AdSelector from AdSelectorProvider against shadowed custom audience and
 * ad selection managers and a local auction server. Two paths are covered: selection on the
 * device, and an auction run on the server whose winner is persisted. setUp resets all three
 * fakes, starts the server and joins audiences 3 and 4, whose render URIs point at the server.
 * Selection, render fetches and reporting happen asynchronously, so each test polls the shared
 * static reports and calls lists until the expected counts appear.
 */
package com.google.android.libraries.internal.sampleads.customaudience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import androidx.privacysandbox.ads.adservices.common.AdData;

import com.google.android.libraries.internal.sampleads.ads.AdFetcher;
import com.google.android.libraries.internal.sampleads.host.LocalAuctionServer;
import com.google.android.libraries.internal.sampleads.host.ShadowAdSelectionManager;
import com.google.android.libraries.internal.sampleads.host.ShadowAdSelectionManager.Report;
import com.google.android.libraries.internal.sampleads.host.ShadowCustomAudienceManager;
import com.google.android.libraries.internal.sampleads.host.ShadowCustomAudienceManager.Ad;
import com.google.android.libraries.internal.sampleads.host.ShadowCustomAudienceManager.Audience;
import com.google.android.libraries.internal.sampleads.logging.AdServicesLogger;
import com.google.android.libraries.internal.sampleads.logging.NoOpInstrumentationLogger;
import com.google.android.libraries.internal.sampleads.signals.SignalManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSelectorTest {
  /**
   * Package name used both in the ad render ids built by FledgeClient.makeAd and for the
   * AdSelector.
   */
  private static final String PKG = "com.example.app";

  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * The server URI, whose "/v1/selectAd" path joinAudience swaps for render paths, for example
   * "/render/ca3/0".
   */
  private String serverUri;

  @Before
  public void setUp() throws Exception {
    ShadowCustomAudienceManager.reset();
    ShadowAdSelectionManager.reset();
    LocalAuctionServer.reset();
    serverUri = LocalAuctionServer.start();
    // Audience 3 is joined first: its ad 0 (bid 15) wins the tie with audience 4's.
    joinAudience(3);
    joinAudience(4);
  }

  @Test
  public void fetchAd_selectsOnDevice_thenReportsImpressionPingAndEvent() throws Exception {
    // reportImpression is true and Uri.EMPTY gives no auction server, so selection runs on the
    // device.
    fetchAd(true, Uri.EMPTY);

    // Waits for three reports and exactly one server call, the GET of the winner's render URI.
    await(() -> reports().size() == 3 && LocalAuctionServer.calls.size() == 1);
    // Exactly one selection is recorded here, so its key is the selection id every report should
    // carry.
    long adSelectionId = ShadowAdSelectionManager.selections.keySet().iterator().next();
    assertEquals(
        List.of(
            "reportImpression " + adSelectionId + ": seller phaseone-server.example",
            "updateAdCounterHistogram " + adSelectionId
                + ": event type 2 by auctioneer-server.example",
            "reportEvent " + adSelectionId + ": \"view\" {\"fakeData\": true} to destinations 3"),
        reports());
    assertEquals("GET /render/ca3/0", call(0));

    // A selection slower than the reporting limit, but within its own, is still reported.
    ShadowAdSelectionManager.reset();
    // The server's calls list is not reset, so this second fetch is awaited as call number 2
    // rather than 1.
    ShadowAdSelectionManager.selectionMillis = 6000;
    fetchAd(true, Uri.EMPTY);
    await(() -> reports().size() == 3 && LocalAuctionServer.calls.size() == 2);
  }

  @Test
  public void fetchAd_withAuctionServer_persistsServerWinnerAndReportsIt() throws Exception {
    // With a server URI, the auction goes to the local server; reportImpression is false here, yet
    // three reports are still awaited.
    fetchAd(false, Uri.parse(serverUri));

    await(() -> reports().size() == 3 && LocalAuctionServer.calls.size() == 2);
    // The first call is the select-ad POST, which must answer 200; the render GET for audience 3's
    // ad 0 follows.
    assertEquals("POST /v1/selectAd 200", call(0) + " " + LocalAuctionServer.calls.get(0).httpCode());
    assertEquals("GET /render/ca3/0", call(1));
    // persisted maps the selection id to the render URI of the server's winner, which must be the
    // local render path of ca3 ad 0.
    long adSelectionId = ShadowAdSelectionManager.persisted.keySet().iterator().next();
    assertEquals(
        serverUri.replace("/v1/selectAd", "/render/ca3/0"),
        ShadowAdSelectionManager.persisted.get(adSelectionId).toString());
    assertTrue(reports().get(0), reports().get(0).startsWith("reportImpression " + adSelectionId));
  }

  /** Fetches an ad as SampleAds sets AdFetcher up, with Protected Audience phase 2 on. */
  private void fetchAd(boolean reportImpression, Uri auctionServerUri) {
    AdServicesLogger logger = new AdServicesLogger(context, new NoOpInstrumentationLogger());
    new AdFetcher(
            new SignalManager(),
            AdSelectorProvider.createAdSelectorAsync(
                context, PKG, true, false, auctionServerUri, logger),
            null,
            null,
            null,
            reportImpression,
            true)
        .fetchAd(context, 320, 50, (c, width, height, clickInterceptor, listener) -> {}, null, null);
  }

  /**
   * Formats each shadow report as "api id: detail" so whole report lists compare as strings.
   */
  private static List<String> reports() {
    List<String> reports = new ArrayList<>();
    for (Report report : ShadowAdSelectionManager.reports) {
      reports.add(report.api() + " " + report.adSelectionId() + ": " + report.detail());
    }
    return reports;
  }

  private static String call(int index) {
    return LocalAuctionServer.calls.get(index).method() + " "
        + LocalAuctionServer.calls.get(index).path();
  }

  /**
   * Polls up to 1000 times at 10 ms, about 10 s, then asserts once; the failure message shows the
   * reports and server calls seen.
   */
  private static void await(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
    }
    assertTrue(reports() + " " + LocalAuctionServer.calls, condition.getAsBoolean());
  }

  /** Joins FledgeClient's phase 2 ads of one audience, rendered by the local server. */
  private void joinAudience(int audienceNumber) {
    List<Ad> ads = new ArrayList<>();
    // Builds NUM_ADS_PER_AUDIENCE ads with the phase 2 flag set, each with render id and metadata
    // from FledgeClient.makeAd.
    for (int adNumber = 0; adNumber < FledgeClient.NUM_ADS_PER_AUDIENCE; adNumber++) {
      AdData ad =
          FledgeClient.makeAd(
              adNumber, PKG, "ca" + audienceNumber, audienceNumber,
              FledgeClient.BA_BUYER_AD_TECH_IDENTIFIER, true);
      // Keeps only the ad's render path and puts it on the local server, so the render GET is
      // visible in LocalAuctionServer.calls.
      Uri renderUri = Uri.parse(serverUri.replace("/v1/selectAd", ad.getRenderUri().getPath()));
      ads.add(new Ad(renderUri, ad.getMetadata(), ad.getAdRenderId()));
    }
    // Named "ca" plus the number under BA_BUYER_DOMAIN, matching the render path the tests expect,
    // for example "/render/ca3/0".
    ShadowCustomAudienceManager.joined.add(
        new Audience(FledgeClient.BA_BUYER_DOMAIN, "ca" + audienceNumber, null, null, ads));
  }
}
