package com.google.android.libraries.internal.sampleads.customaudience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import androidx.privacysandbox.ads.adservices.adselection.AdSelectionOutcome;
import androidx.privacysandbox.ads.adservices.common.AdData;

import com.google.android.libraries.internal.sampleads.host.LocalAuctionServer;
import com.google.android.libraries.internal.sampleads.host.ShadowAdSelectionManager;
import com.google.android.libraries.internal.sampleads.host.ShadowAdSelectionManager.Report;
import com.google.android.libraries.internal.sampleads.host.ShadowCustomAudienceManager;
import com.google.android.libraries.internal.sampleads.host.ShadowCustomAudienceManager.Ad;
import com.google.android.libraries.internal.sampleads.host.ShadowCustomAudienceManager.Audience;
import com.google.android.libraries.internal.sampleads.logging.AdServicesLogger;
import com.google.android.libraries.internal.sampleads.logging.NoOpInstrumentationLogger;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdSelectorTest {
  private static final String PKG = "com.example.app";

  private final Context context = RuntimeEnvironment.getApplication();
  private final AdServicesLogger logger =
      new AdServicesLogger(context, new NoOpInstrumentationLogger());

  @Before
  public void setUp() throws Exception {
    ShadowCustomAudienceManager.reset();
    ShadowAdSelectionManager.reset();
    LocalAuctionServer.reset();
    // Audience 3 is joined first: its ad 0 (bid 15) wins the tie with audience 4's.
    joinAudience(3);
    joinAudience(4);
  }

  /** J5 */
  @Test
  public void selectAd_winsHighestBid_thenReportsImpressionPingAndEvent() throws Exception {
    AdSelector adSelector = createAdSelector(Uri.EMPTY);

    AdSelectionOutcome outcome = get(adSelector.selectAd());
    assertEquals(Uri.parse("https://bidder-server.example/render/ca3/0"), outcome.getRenderUri());
    get(adSelector.reportImpression(outcome));
    get(adSelector.reportEvent(outcome));
    String renderUri = LocalAuctionServer.start().replace("/v1/selectAd", "/render/ca3/0");
    get(adSelector.pingAdRenderUri(
        new AdSelectionOutcome(outcome.getAdSelectionId(), Uri.parse(renderUri))));

    List<String> reports = new ArrayList<>();
    for (Report report : ShadowAdSelectionManager.reports) {
      if (report.adSelectionId() == outcome.getAdSelectionId()) {
        reports.add(report.api() + ": " + report.detail());
      }
    }
    assertEquals(
        List.of(
            "reportImpression: seller phaseone-server.example",
            "updateAdCounterHistogram: event type 2 by auctioneer-server.example",
            "reportEvent: \"view\" {\"fakeData\": true} to destinations 3"),
        reports);
    assertEquals("GET /render/ca3/0", LocalAuctionServer.calls.get(0).method() + " "
        + LocalAuctionServer.calls.get(0).path());
  }

  /** J6 */
  @Test
  public void selectAdWithAuctionServer_persistsServerWinner() throws Exception {
    AdSelector adSelector = createAdSelector(Uri.parse(LocalAuctionServer.start()));

    AdSelectionOutcome outcome = get(adSelector.selectAdWithAuctionServer());

    assertEquals(Uri.parse("https://bidder-server.example/render/ca3/0"), outcome.getRenderUri());
    assertEquals(1, LocalAuctionServer.calls.size());
    assertEquals(200, LocalAuctionServer.calls.get(0).httpCode());
    assertEquals(outcome.getRenderUri(),
        ShadowAdSelectionManager.persisted.get(outcome.getAdSelectionId()));
  }

  @Test
  public void createAdSelectorAsync_failsWhenOffMissingOrWithoutWebView() throws Exception {
    assertFails(create(false, false));
    assertFails(create(true, true)); // no WebView package
    ShadowWebView.setCurrentWebViewPackage(new PackageInfo());
    ListenableFuture<AdSelector> withWebView = create(true, true);
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(withWebView.get());

    int sdk = Build.VERSION.SDK_INT;
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30); // no AdServices
    try {
      assertFails(create(true, false));
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }
  }

  private ListenableFuture<AdSelector> create(boolean isPAEnabled, boolean isWebViewCheckEnabled) {
    return AdSelectorProvider.createAdSelectorAsync(
        context, PKG, isPAEnabled, isWebViewCheckEnabled, Uri.EMPTY, logger);
  }

  private AdSelector createAdSelector(Uri auctionServerUri) throws Exception {
    return AdSelectorProvider.createAdSelectorAsync(
            context, PKG, true, false, auctionServerUri, logger)
        .get();
  }

  private static void assertFails(ListenableFuture<AdSelector> future) {
    shadowOf(Looper.getMainLooper()).idle();
    ExecutionException e = assertThrows(ExecutionException.class, future::get);
    assertEquals(IllegalStateException.class, e.getCause().getClass());
  }

  private static <T> T get(ListenableFuture<T> future) throws Exception {
    return future.get(5, TimeUnit.SECONDS);
  }

  /** Joins FledgeClient's phase 2 ads of one audience. */
  private static void joinAudience(int audienceNumber) {
    List<Ad> ads = new ArrayList<>();
    for (int adNumber = 0; adNumber < FledgeClient.NUM_ADS_PER_AUDIENCE; adNumber++) {
      AdData ad =
          FledgeClient.makeAd(
              adNumber, PKG, "ca" + audienceNumber, audienceNumber,
              FledgeClient.BA_BUYER_AD_TECH_IDENTIFIER, true);
      ads.add(new Ad(ad.getRenderUri(), ad.getMetadata(), ad.getAdRenderId()));
    }
    ShadowCustomAudienceManager.joined.add(
        new Audience(FledgeClient.BA_BUYER_DOMAIN, "ca" + audienceNumber, null, null, ads));
  }
}
