/*
 * Drives the sample app's androidx ad services calls through wrapper objects: it builds join,
 * leave and fetch-and-join requests for 30 numbered test custom audiences, builds an ad selection
 * config, runs on-device or auction-server ad selection, and then pings, reports and counts the
 * chosen ad. Each ad services call starts a Stopwatch just before the call and hands the returned
 * future to addLoggingCallback, which logs success, empty success or failure with the elapsed time
 * once the future completes. One static pool of four threads runs the background audience loops,
 * the render-URI ping and all logging callbacks. The post-selection methods take the
 * AdSelectionOutcome from an earlier selection and reuse its selection ID or render URI, so
 * selection must succeed first.
 */
package com.google.android.libraries.internal.sampleads.customaudience;

import android.net.Uri;
import android.util.Range;

import androidx.privacysandbox.ads.adservices.adselection.AdSelectionConfig;
import androidx.privacysandbox.ads.adservices.adselection.AdSelectionOutcome;
import androidx.privacysandbox.ads.adservices.adselection.GetAdSelectionDataOutcome;
import androidx.privacysandbox.ads.adservices.adselection.GetAdSelectionDataRequest;
import androidx.privacysandbox.ads.adservices.adselection.PersistAdSelectionResultRequest;
import androidx.privacysandbox.ads.adservices.adselection.ReportEventRequest;
import androidx.privacysandbox.ads.adservices.adselection.ReportImpressionRequest;
import androidx.privacysandbox.ads.adservices.adselection.UpdateAdCounterHistogramRequest;
import androidx.privacysandbox.ads.adservices.common.AdData;
import androidx.privacysandbox.ads.adservices.common.AdFilters;
import androidx.privacysandbox.ads.adservices.common.AdSelectionSignals;
import androidx.privacysandbox.ads.adservices.common.AdTechIdentifier;
import androidx.privacysandbox.ads.adservices.common.FrequencyCapFilters;
import androidx.privacysandbox.ads.adservices.common.KeyedFrequencyCap;
import androidx.privacysandbox.ads.adservices.customaudience.CustomAudience;
import androidx.privacysandbox.ads.adservices.customaudience.FetchAndJoinCustomAudienceRequest;
import androidx.privacysandbox.ads.adservices.customaudience.JoinCustomAudienceRequest;
import androidx.privacysandbox.ads.adservices.customaudience.LeaveCustomAudienceRequest;
import androidx.privacysandbox.ads.adservices.customaudience.TrustedBiddingData;

import com.google.android.libraries.internal.sampleads.logging.AdServicesLogger;
import com.google.android.libraries.internal.sampleads.proto.AdServicesApiName;
import com.google.common.android.base.AndroidTicker;
import com.google.common.base.Stopwatch;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.flogger.GoogleLogger;
import com.google.common.io.BaseEncoding;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.time.Duration;
import java.time.Instant;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import kotlin.Unit;

/** A wrapper around the Fledge on-device APIs for the Fledge sample app. */
final class FledgeClient {

  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  /**
   * Sets the size of the shared pool; the join and fetch loops each hold one thread for their
   * whole run, leaving the rest for pings and logging callbacks.
   */
  private static final int THREAD_POOL_COUNT = 4;

  /**
   * Wrapped as a listening executor so Futures.submit and Futures.addCallback can run work on it;
   * it is static, so every caller in the process shares the same four threads.
   */
  private static final ListeningExecutorService EXECUTOR_SERVICE =
      MoreExecutors.listeningDecorator(Executors.newFixedThreadPool(THREAD_POOL_COUNT));

  /**
   * Shifts the fetch-and-join numeric ID so it differs from the audience number, e.g. audience 0
   * asks for ID 50 and audience 29 asks for ID 79.
   */
  private static final int FETCH_CUSTOM_AUDIENCE_ID_OFFSET = 50;

  /**
   * Pause after each audience in the join and fetch loops, so a full pass over 30 audiences takes
   * at least 30 seconds on top of the calls themselves.
   */
  private static final long FLEDGE_API_CALL_DELAY_MS = 1000;

  /**
   * Upper bound for every blocking get on an API future here; a slower response makes get throw
   * TimeoutException instead of waiting longer.
   */
  private static final long API_RESPONSE_TIMEOUT_SECONDS = 5;

  /**
   * Counter keys attached to phase-2 ads by makeAd; the view key is also the event type sent by
   * updateAdCounterHistogram.
   */
  private static final int AD_COUNTER_KEY_VIEW = 2;
  private static final int AD_COUNTER_KEY_WIN = 1;

  private static final int AD_NUMBER_WITH_VIEW_FILTER = 1;
  private static final int AD_NUMBER_WITH_WIN_FILTER = 0;

  /**
   * Bids written into ad metadata and render IDs: ad 0 gets high, ad 1 medium, all other ads and
   * every phase-1 ad get low.
   */
  private static final int BID_HIGH = 15;
  private static final int BID_MEDIUM = 10;
  private static final int BID_LOW = 5;

  /**
   * Added to a bid to turn it into one printable character in the render ID, e.g. bid 15 becomes
   * code 48, the digit '0'.
   */
  private static final int AUCTION_SERVER_ASCII_BID_OFFSET = 33;

  /**
   * Event key and JSON payload sent by reportEvent; they are package-visible and not private like
   * most constants.
   */
  static final String REPORT_EVENT_KEY = "view";
  static final String REPORT_EVENT_PAYLOAD = "{\"fakeData\": true}";

  /**
   * Buyer and seller for on-device selection; used when phase-2 fields are off and as the seller
   * of every on-device AdSelectionConfig.
   */
  private static final String PHASE_1_SERVER_BASE_DOMAIN = "phaseone-server.example";

  /**
   * Domains for the buyer and seller used with the auction server; they feed both the
   * AdTechIdentifiers and the https base addresses below.
   */
  static final String BA_BUYER_DOMAIN = "bidder-server.example";

  static final String BA_SELLER_DOMAIN = "auctioneer-server.example";

  private static final AdTechIdentifier PHASE_1_SERVER_AD_TECH_IDENTIFIER =
      new AdTechIdentifier(PHASE_1_SERVER_BASE_DOMAIN);

  static final String BA_BUYER_ADDRESS =
      String.format(Locale.ENGLISH, "https://%s", BA_BUYER_DOMAIN);

  static final String BA_SELLER_ADDRESS =
      String.format(Locale.ENGLISH, "https://%s", BA_SELLER_DOMAIN);

  /**
   * Number of test audiences to leave. These call leaveCustomAudience. They will be audience number
   * 01 to 06.
   */
  public static final int NUM_TEST_AUDIENCES_TO_LEAVE = 6;

  /**
   * android.util.Range includes both ends, so audiences 1 through 6 are left; audience 0 is joined
   * and kept.
   */
  private static final Range<Integer> LEAVE_CUSTOM_AUDIENCE_RANGE =
      Range.create(1, NUM_TEST_AUDIENCES_TO_LEAVE);

  /**
   * Number of test audiences to delay activation. These audiences will have activation time of 1
   * day from now. They will be audience number 20, 21, 22, 23, 24, 25.
   */
  public static final int NUM_TEST_AUDIENCES_TO_DELAY_ACTIVATION = 6;

  /**
   * Includes both ends: 20 to 20 + 6 - 1 = 25, matching the six audiences named in the comment
   * above.
   */
  private static final Range<Integer> DELAY_CUSTOM_AUDIENCE_RANGE =
      Range.create(20, 20 + NUM_TEST_AUDIENCES_TO_DELAY_ACTIVATION - 1);

  /**
   * Buyer identifier for phase-2 audiences; selectAd also lists it as a buyer next to the phase-1
   * server.
   */
  static final AdTechIdentifier BA_BUYER_AD_TECH_IDENTIFIER =
      new AdTechIdentifier(BA_BUYER_DOMAIN);

  /**
   * Seller identifier passed to getAdSelectionData, persistAdSelectionResult and
   * updateAdCounterHistogram.
   */
  static final AdTechIdentifier BA_SELLER_AD_TECH_IDENTIFIER =
      new AdTechIdentifier(BA_SELLER_DOMAIN);

  /**
   * Audience numbers run from 0 to 29; the two-digit field in makeAdRenderId holds all of them.
   */
  public static final int NUM_TEST_AUDIENCES = 30;

  /**
   * Ad numbers run from 0 to 4, so the single digit in a render ID never widens.
   */
  public static final int NUM_ADS_PER_AUDIENCE = 5;

  /**
   * Only static members exist, so no instance is ever created.
   */
  private FledgeClient() {}

  /** Calls selectAds on the Fledge on-device ad selection service, and logs the results. */
  public static ListenableFuture<AdSelectionOutcome> selectAd(
      String callerPackageName,
      AdSelectionWrapper adSelectionWrapper,
      AdServicesLogger adServicesLogger) {
    // Returns at once; the outcome arrives in the returned future and is logged by the callback
    // attached below.
    logger.atFine().log("Calling on-device ad selection");

    // Both buyers are listed, so audiences joined with or without phase-2 fields can take part,
    // while the phase-1 server supplies the decision logic as seller.
    AdSelectionConfig adSelectionConfig =
        makeAdSelectionConfig(
            ImmutableList.of(PHASE_1_SERVER_AD_TECH_IDENTIFIER, BA_BUYER_AD_TECH_IDENTIFIER),
            PHASE_1_SERVER_AD_TECH_IDENTIFIER,
            callerPackageName);

    // Started right before selectAds so the logged duration covers the whole asynchronous call up
    // to completion.
    Stopwatch stopwatch = Stopwatch.createStarted(AndroidTicker.systemTicker());
    ListenableFuture<AdSelectionOutcome> outcomeFuture =
        adSelectionWrapper.selectAds(adSelectionConfig);

    addLoggingCallback(
        outcomeFuture,
        adServicesLogger,
        stopwatch,
        AdServicesApiName.API_NAME_SELECT_ADS,
        FledgeClient::isEmptyAdSelectionOutcome);

    return outcomeFuture;
  }

  /** Given an ad selection outcome from selectAds, returns true iff no ad was selected. */
  static Boolean isEmptyAdSelectionOutcome(AdSelectionOutcome result) {
    // A selection counts as empty when the result is null, reports no outcome, or carries
    // Uri.EMPTY as render URI; checking hasOutcome first keeps getRenderUri from being used on an
    // outcome-less result.
    return result == null || !result.hasOutcome() || result.getRenderUri().equals(Uri.EMPTY);
  }

  /** Retrieves an ad from the auction server and persists it in ad selection. */
  public static ListenableFuture<AdSelectionOutcome> selectAdWithAuctionServer(
      String callerPackageName,
      AdSelectionWrapper adSelectionWrapper,
      AuctionServerClient auctionServerClient,
      Uri auctionServerUri,
      AdServicesLogger adServicesLogger) {
    // Unlike the other methods, this one blocks the calling thread for up to
    // API_RESPONSE_TIMEOUT_SECONDS while waiting for the selection data, and calls the auction
    // server on that thread.
    try {
      // Get ad selection data
      Stopwatch getAdSelectionDataStopwatch = Stopwatch.createStarted(AndroidTicker.systemTicker());
      ListenableFuture<GetAdSelectionDataOutcome> getAdSelectionDataFuture =
          adSelectionWrapper.getAdSelectionData(
              new GetAdSelectionDataRequest(BA_SELLER_AD_TECH_IDENTIFIER));

      // The callback is attached before the blocking get, so the call is still logged if get times
      // out and the future finishes later.
      addLoggingCallback(
          getAdSelectionDataFuture,
          adServicesLogger,
          getAdSelectionDataStopwatch,
          AdServicesApiName.API_NAME_GET_AD_SELECTION_DATA,
          FledgeClient::isEmptyAuctionSelectionData);
      // Throws TimeoutException, ExecutionException or InterruptedException; the catch below turns
      // any of these into a failed future.
      GetAdSelectionDataOutcome getAdSelectionDataOutcome =
          getAdSelectionDataFuture.get(API_RESPONSE_TIMEOUT_SECONDS, TimeUnit.SECONDS);

      // Null outcome and null data are treated alike, matching isEmptyAuctionSelectionData; both
      // end in a failed future rather than an exception.
      if (getAdSelectionDataOutcome != null
          && getAdSelectionDataOutcome.getAdSelectionData() != null) {
        // Run auction with the auction server, sending the selection data base64-encoded
        String responseCiphertext =
            auctionServerClient.runServerAuction(
                auctionServerUri,
                BaseEncoding.base64().encode(getAdSelectionDataOutcome.getAdSelectionData()),
                adServicesLogger);

        // A null reply from the server ends the flow before persistAdSelectionResult, so that API
        // is neither called nor logged.
        if (responseCiphertext == null) {
          IllegalStateException exception =
              new IllegalStateException("Error occurred in server auction: null ciphertext returned");
          logger.atFine().withCause(exception).log();
          return Futures.immediateFailedFuture(exception);
        }

        // Timed on its own stopwatch so its logged duration excludes the server auction.
        Stopwatch persistAdSelectionResultStopwatch =
            Stopwatch.createStarted(AndroidTicker.systemTicker());

        // Call persistAdSelectionResult
        ListenableFuture<AdSelectionOutcome> persistAdSelectionResultFuture =
            adSelectionWrapper.persistAdSelectionResult(
                new PersistAdSelectionResultRequest(
                    getAdSelectionDataOutcome.getAdSelectionId(),
                    BA_SELLER_AD_TECH_IDENTIFIER,
                    BaseEncoding.base64().decode(responseCiphertext)));

        // The returned future is not waited on; the caller receives it and the callback logs it
        // whenever it completes.
        addLoggingCallback(
            persistAdSelectionResultFuture,
            adServicesLogger,
            persistAdSelectionResultStopwatch,
            AdServicesApiName.API_NAME_PERSIST_AD_SELECTION_RESULT,
            FledgeClient::isEmptyAuctionOutcome);

        return persistAdSelectionResultFuture;
      } else {
        logger.atFine().log("Got null ad selection data");
        return Futures.immediateFailedFuture(
            new IllegalStateException("Null ad selection data retrieved"));
      }
    } catch (Throwable t) {
      // Re-sets the interrupt flag, since catching InterruptedException clears it and callers up
      // the stack could no longer see the interrupt.
      if (t instanceof InterruptedException) {
        Thread.currentThread().interrupt();
      }
      logger.atWarning().withCause(t).log(
          "Failed to select ad with auction server in app %s", callerPackageName);
      // Every thrown error, including unchecked ones from the wrapper or server client, reaches
      // the caller as a failed future instead of propagating.
      return Futures.immediateFailedFuture(t);
    }
  }

  /** Given an ad auction selection data from getAdSelectionData, returns true iff data is null */
  static Boolean isEmptyAuctionSelectionData(GetAdSelectionDataOutcome result) {
    // Only the data field is checked; an outcome with data but any selection ID counts as
    // non-empty.
    return result == null || result.getAdSelectionData() == null;
  }

  /**
   * Given an ad auction outcome from persistAdSelectionResult, returns true iff no ad was selected.
   */
  static Boolean isEmptyAuctionOutcome(AdSelectionOutcome result) {
    // Same three conditions as isEmptyAdSelectionOutcome, applied to the outcome of
    // persistAdSelectionResult.
    return result == null || !result.hasOutcome() || result.getRenderUri().equals(Uri.EMPTY);
  }

  /**
   * Makes a request to pretend to be the chosen ad.
   *
   * <p>Real ads aren't of course involved. This just checks if the ad renderer server is up and
   * running.
   */
  public static ListenableFuture<Void> pingAdRenderUri(AdSelectionOutcome outcome) {
    // The render URI is read on the pool thread; any IOException from the request fails the
    // returned future.
    return Futures.submit(
        () -> FledgeClient.doPingAdRenderUri(outcome.getRenderUri()), EXECUTOR_SERVICE);
  }

  private static Void doPingAdRenderUri(Uri adRenderUri) throws IOException {
    logger.atFine().log("Pinging fake ad at %s", adRenderUri);

    // Converting through toString means the URI must have a scheme java.net.URL accepts, otherwise
    // MalformedURLException is thrown and fails the ping.
    URL url = new URL(adRenderUri.toString());
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("GET");
    try {
      // For HTTP error statuses HttpURLConnection throws IOException here, so only a successful
      // response reaches the log line; the response code read next comes from the already received
      // response.
      conn.getInputStream().close(); // the response body is not read.

      logger.atFine().log(
          "Got HTTP response code %d from fake ad %s", conn.getResponseCode(), adRenderUri);
    } finally {
      // Runs on success or failure so the connection is released either way.
      conn.disconnect();
    }

    // Void has no instance; null is the only value it can return.
    return null;
  }

  /**
   * Reports an impression for an auction win.
   *
   * <p>This is a necessary step to register an auction win.
   */
  public static ListenableFuture<Unit> reportImpression(
      String callerPackageName,
      AdSelectionWrapper adSelectionWrapper,
      AdSelectionOutcome result,
      AdServicesLogger adServicesLogger) {
    logger.atFine().log("Reporting impression for fake ad");

    // Rebuilt with the same buyers, seller and package signals as selectAd, so the config reported
    // here matches the one used in that selection.
    AdSelectionConfig adSelectionConfig =
        makeAdSelectionConfig(
            ImmutableList.of(PHASE_1_SERVER_AD_TECH_IDENTIFIER, BA_BUYER_AD_TECH_IDENTIFIER),
            PHASE_1_SERVER_AD_TECH_IDENTIFIER,
            callerPackageName);

    Stopwatch stopwatch = Stopwatch.createStarted(AndroidTicker.systemTicker());
    // Ties the report to the earlier auction by its selection ID; result must not be null or this
    // throws before any call is made.
    ListenableFuture<Unit> reportImpressionFuture =
        adSelectionWrapper.reportImpression(
            new ReportImpressionRequest(result.getAdSelectionId(), adSelectionConfig));

    addLoggingCallback(
        reportImpressionFuture,
        adServicesLogger,
        stopwatch,
        AdServicesApiName.API_NAME_REPORT_IMPRESSION,
        FledgeClient::isReportImpressionEmpty);

    return reportImpressionFuture;
  }

  /** Given an unit from reportImpression, returns true iff no reportImpression was done. */
  static Boolean isReportImpressionEmpty(Unit ignored) {
    // A Unit result carries no information, so a successful report is always logged as a non-empty
    // success.
    return false;
  }

  /**
   * Updates the ad counter histogram with a view event for the selected ad.
   *
   * <p>This calls updateAdCounterHistogram with the select ads result ID and the type of event.
   */
  public static ListenableFuture<Unit> updateAdCounterHistogram(
      String callerPackageName,
      AdSelectionWrapper adSelectionWrapper,
      AdSelectionOutcome outcome,
      AdServicesLogger adServicesLogger) {
    logger.atFine().log(
        "Updating ad counter histogram with view for fake ad in app %s", callerPackageName);

    Stopwatch stopwatch = Stopwatch.createStarted(AndroidTicker.systemTicker());
    // Sends AD_COUNTER_KEY_VIEW as the event type together with the seller identifier, using the
    // selection ID from the earlier outcome.
    ListenableFuture<Unit> updateAdCounterHistogramFuture =
        adSelectionWrapper.updateAdCounterHistogram(
            new UpdateAdCounterHistogramRequest(
                outcome.getAdSelectionId(), AD_COUNTER_KEY_VIEW, BA_SELLER_AD_TECH_IDENTIFIER));

    addLoggingCallback(
        updateAdCounterHistogramFuture,
        adServicesLogger,
        stopwatch,
        AdServicesApiName.API_NAME_UPDATE_AD_COUNTER_HISTOGRAM,
        FledgeClient::isUpdateAdCounterHistogramEmpty);

    return updateAdCounterHistogramFuture;
  }

  /** Given a unit from updateAdCounterHistogram, returns true iff no ad counter was updated. */
  static Boolean isUpdateAdCounterHistogramEmpty(Unit ignored) {
    // Always false, so every completed update is logged as a non-empty success.
    return false;
  }

  /**
   * Report some “event” (such as viewing an ad) as the result of a user seeing or acting on an ad.
   */
  public static ListenableFuture<Unit> reportEvent(
      String callerPackageName,
      AdSelectionWrapper adSelectionWrapper,
      AdSelectionOutcome outcome,
      AdServicesLogger adServicesLogger) {
    logger.atFine().log(
        "Reporting \"%s\" event to buyer and seller with payload \"%s\" for fake ad in app %s",
        REPORT_EVENT_KEY, REPORT_EVENT_PAYLOAD, callerPackageName);

    Stopwatch stopwatch = Stopwatch.createStarted(AndroidTicker.systemTicker());
    // The two destination flags are OR-ed so one request reports to both buyer and seller; no
    // input event is attached.
    ListenableFuture<Unit> reportEventFuture =
        adSelectionWrapper.reportEvent(
            new ReportEventRequest(
                outcome.getAdSelectionId(),
                REPORT_EVENT_KEY,
                REPORT_EVENT_PAYLOAD,
                ReportEventRequest.FLAG_REPORTING_DESTINATION_BUYER
                    | ReportEventRequest.FLAG_REPORTING_DESTINATION_SELLER,
                /* inputEvent= */ null));

    addLoggingCallback(
        reportEventFuture,
        adServicesLogger,
        stopwatch,
        AdServicesApiName.API_NAME_REPORT_INTERACTION,
        FledgeClient::isReportEventEmpty);

    return reportEventFuture;
  }

  /** Given a unit from reportEvent, returns true iff no event was reported. */
  static Boolean isReportEventEmpty(Unit ignored) {
    // Always false, as with the other Unit-returning calls.
    return false;
  }

  /**
   * Joins a number of test custom audiences and leaves a subset of them.
   *
   * <p>Audiences in the leave range are left after being joined, and audiences in the delay range
   * are joined with a delayed activation time.
   */
  public static Future<Object> joinAndLeaveTestCustomAudiences(
      String callerPackageName,
      CustomAudienceWrapper customAudienceWrapper,
      boolean shouldAddPhase2Fields,
      AdServicesLogger adServicesLogger) {
    // Runs the whole loop on one pool thread and returns at once; the Future completes with null
    // after the last audience or ends early on an error.
    return EXECUTOR_SERVICE.submit(
        () -> {
          // Chosen once for the whole loop, so all 30 audiences in a pass share the same buyer and
          // their names and URIs are built from it.
          AdTechIdentifier buyer =
              shouldAddPhase2Fields ? BA_BUYER_AD_TECH_IDENTIFIER : PHASE_1_SERVER_AD_TECH_IDENTIFIER;
          try {
            // Each pass handles join, optional leave and a pause before moving on, so calls for
            // one audience never overlap with the next.
            for (int audienceNumber = 0; audienceNumber < NUM_TEST_AUDIENCES; audienceNumber++) {
              String customAudienceName = makeCustomAudienceName(callerPackageName, audienceNumber);
              boolean shouldLeaveAudience = LEAVE_CUSTOM_AUDIENCE_RANGE.contains(audienceNumber);
              boolean shouldDelayAudienceActivation =
                  DELAY_CUSTOM_AUDIENCE_RANGE.contains(audienceNumber);

              logger.atFine().log("Joining custom audience %s for buyer %s", customAudienceName, buyer);
              Stopwatch joinCustomAudienceStopwatch =
                  Stopwatch.createStarted(AndroidTicker.systemTicker());
              ListenableFuture<Unit> joinCustomAudienceFuture =
                  customAudienceWrapper.joinCustomAudience(
                      makeJoinCustomAudienceRequest(
                          callerPackageName,
                          audienceNumber,
                          buyer,
                          shouldDelayAudienceActivation,
                          shouldAddPhase2Fields));
              // Attached before the blocking get below, so the call is logged even if the wait
              // times out.
              addLoggingCallback(
                  joinCustomAudienceFuture,
                  adServicesLogger,
                  joinCustomAudienceStopwatch,
                  AdServicesApiName.API_NAME_JOIN_CUSTOM_AUDIENCE,
                  FledgeClient::isJoinCustomAudienceEmpty);
              // Blocks until the join completes; a timeout or failed join throws a checked
              // exception, which escapes the lambda and fails the returned Future, skipping the
              // remaining audiences.
              joinCustomAudienceFuture.get(API_RESPONSE_TIMEOUT_SECONDS, TimeUnit.SECONDS);

              // The leave comes after the join in the same pass, so audiences 1 to 6 end up left.
              if (shouldLeaveAudience) {
                logger.atFine().log(
                    "Leaving custom audience %s for buyer %s", customAudienceName, buyer);
                Stopwatch leaveCustomAudienceStopwatch =
                    Stopwatch.createStarted(AndroidTicker.systemTicker());
                ListenableFuture<Unit> leaveCustomAudienceFuture =
                    customAudienceWrapper.leaveCustomAudience(
                        makeLeaveCustomAudienceRequest(callerPackageName, audienceNumber, buyer));

                addLoggingCallback(
                    leaveCustomAudienceFuture,
                    adServicesLogger,
                    leaveCustomAudienceStopwatch,
                    AdServicesApiName.API_NAME_LEAVE_CUSTOM_AUDIENCE,
                    FledgeClient::isLeaveCustomAudienceEmpty);

                // Waits for the leave too, so the next audience starts only once this one is left.
                leaveCustomAudienceFuture.get(API_RESPONSE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
              }

              // Runs for every audience, including the last; an interrupt throws
              // InterruptedException, which, being checked, fails the Future rather than being
              // logged below.
              TimeUnit.MILLISECONDS.sleep(FLEDGE_API_CALL_DELAY_MS);
            }
          } catch (RuntimeException e) {
            // Only unchecked exceptions are caught here: they are logged, the remaining audiences
            // are skipped, and the Future still completes normally with null.
            logger.atWarning().withCause(e).log("Could not join/leave custom audience");
          }
          return null;
        });
  }

  /** Given an unit from leaveCustomAudience, returns true iff no custom audience was left. */
  static Boolean isLeaveCustomAudienceEmpty(Unit ignored) {
    return false;
  }

  /** Given an unit from joinCustomAudience, returns true iff no custom audience was joined. */
  static Boolean isJoinCustomAudienceEmpty(Unit ignored) {
    return false;
  }

  /**
   * Fetches and joins a number of test custom audiences from the buyer server.
   *
   * <p>Upon completion of all calls to fetchAndJoinCustomAudience for the custom audiences, this
   * will return a future with null.
   */
  public static Future<Object> fetchAndJoinTestCustomAudiences(
      String callerPackageName,
      CustomAudienceWrapper customAudienceWrapper,
      AdServicesLogger adServicesLogger) {
    // Same pattern as the join loop: one pool thread works through the audiences in turn and the
    // Future ends with null or a checked-exception failure.
    return EXECUTOR_SERVICE.submit(
        () -> {
          try {
            for (int audienceNumber = 0; audienceNumber < NUM_TEST_AUDIENCES; audienceNumber++) {
              int fetchCustomAudienceId = audienceNumber + FETCH_CUSTOM_AUDIENCE_ID_OFFSET;
              // For example, audience 3 asks the buyer domain for numericId 53 with the caller
              // package as owner.
              Uri fetchCustomAudienceUri =
                  Uri.parse(
                      String.format(
                          Locale.ENGLISH,
                          "https://%s/fetchCa?owner=%s&numericId=%d",
                          BA_BUYER_DOMAIN,
                          callerPackageName,
                          fetchCustomAudienceId));

              // Only the fetch URI is set; name, activation time, expiration time and user bidding
              // signals are left null.
              FetchAndJoinCustomAudienceRequest request =
                  new FetchAndJoinCustomAudienceRequest(
                      fetchCustomAudienceUri,
                      /* name= */ null,
                      /* activationTime= */ null,
                      /* expirationTime= */ null,
                      /* userBiddingSignals= */ null);

              logger.atFine().log(
                  "Fetching and joining custom audience from URI %s", request.getFetchUri());

              Stopwatch stopwatch = Stopwatch.createStarted(AndroidTicker.systemTicker());
              ListenableFuture<Unit> fetchAndJoinCustomAudienceFuture =
                  customAudienceWrapper.fetchAndJoinCustomAudience(request);

              addLoggingCallback(
                  fetchAndJoinCustomAudienceFuture,
                  adServicesLogger,
                  stopwatch,
                  AdServicesApiName.API_NAME_FETCH_AND_JOIN_CUSTOM_AUDIENCE,
                  FledgeClient::isFetchAndJoinCustomAudienceEmpty);

              // Blocks per audience so requests go out one at a time; a timeout or failure escapes
              // as a checked exception and stops the loop.
              fetchAndJoinCustomAudienceFuture.get(API_RESPONSE_TIMEOUT_SECONDS, TimeUnit.SECONDS);

              TimeUnit.MILLISECONDS.sleep(FLEDGE_API_CALL_DELAY_MS);
            }
          } catch (RuntimeException e) {
            // Catches only unchecked exceptions; after logging, the Future completes normally even
            // though later audiences were never fetched.
            logger.atWarning().withCause(e).log("Could not fetch and join custom audiences");
          }
          return null;
        });
  }

  /**
   * Given a unit from fetchAndJoinCustomAudience, returns true iff no custom audience was fetched
   * and joined.
   */
  static Boolean isFetchAndJoinCustomAudienceEmpty(Unit ignored) {
    // Always false, so every completed fetch-and-join is logged as non-empty.
    return false;
  }

  private static AdSelectionConfig makeAdSelectionConfig(
      ImmutableList<AdTechIdentifier> buyers,
      AdTechIdentifier seller,
      String callerPackageName) {
    // One signals object is reused for the auction signals, the seller signals and the single
    // per-buyer entry.
    AdSelectionSignals signals = makeAdSelectionSignals(callerPackageName);
    // The decision logic and trusted scoring URIs are both formatted from the seller identifier;
    // perBuyerSignals has one entry, keyed by that seller identifier.
    return new AdSelectionConfig(
        /* seller= */ seller,
        /* decisionLogicUri= */ Uri.parse(
            String.format(
                Locale.ENGLISH, "https://%s/seller/decision/simple_logic", seller)),
        /* customAudienceBuyers= */ buyers,
        /* adSelectionSignals= */ signals,
        /* sellerSignals= */ signals,
        /* perBuyerSignals= */ ImmutableMap.of(seller, signals),
        /* trustedScoringSignalsUri= */ Uri.parse(
            String.format(
                Locale.ENGLISH,
                "https://%s/trusted/scoringsignals/simple",
                seller)));
  }

  private static AdSelectionSignals makeAdSelectionSignals(String callerPackageName) {
    // The package name is placed into the JSON without escaping, so a name containing a quote
    // would break the JSON.
    return new AdSelectionSignals(
        String.format(Locale.ENGLISH, "{\"valid\": true, \"publisher\": \"%s\"}", callerPackageName));
  }

  private static JoinCustomAudienceRequest makeJoinCustomAudienceRequest(
      String callerPackageName,
      int audienceNumber,
      AdTechIdentifier buyer,
      boolean shouldDelayActivation,
      boolean shouldAddPhase2Fields) {
    // Same name format as makeLeaveCustomAudienceRequest, which lets a later leave find the
    // audience joined here.
    String customAudienceName = makeCustomAudienceName(callerPackageName, audienceNumber);
    // The daily update URI ends in the audience name, so each audience gets its own update path
    // under the buyer.
    Uri dailyUpdateUri =
        Uri.parse(
            String.format(
                Locale.ENGLISH, "https://%s/dailyupdate/%s", buyer, customAudienceName));
    Uri biddingLogicUri =
        Uri.parse(
            String.format(Locale.ENGLISH, "https://%s/buyer/bidding/simple_logic", buyer));
    // Builds NUM_ADS_PER_AUDIENCE ads; the phase-2 flag decides whether they carry counter keys,
    // filters and render IDs.
    ImmutableList<AdData> adList =
        makeAds(callerPackageName, customAudienceName, audienceNumber, buyer, shouldAddPhase2Fields);
    CustomAudience.Builder builder =
        new CustomAudience.Builder(
            buyer, customAudienceName, dailyUpdateUri, biddingLogicUri, adList);
    Uri trustedBiddingUri =
        Uri.parse(
            String.format(
                Locale.ENGLISH,
                "https://%s/trusted/biddingsignals/simple",
                buyer));
    // Fixed keys sent with every audience's trusted bidding data.
    ImmutableList<String> trustedBiddingKeys = ImmutableList.of("key1", "key2");

    builder =
        builder
            .setTrustedBiddingData(new TrustedBiddingData(trustedBiddingUri, trustedBiddingKeys))
            .setUserBiddingSignals(new AdSelectionSignals("{}"));

    // One timestamp drives activation: either now or 24 hours later for the delayed range, e.g.
    // audience 22 activates a day after joining.
    Instant instant = Instant.now();

    // Expiration is taken from a second Instant.now() call, about five days after the join.
    return new JoinCustomAudienceRequest(
        builder
            .setActivationTime(
                shouldDelayActivation ? instant.plus(Duration.ofDays(1)) : instant)
            .setExpirationTime(Instant.now().plus(Duration.ofDays(5)))
            .build());
  }

  private static LeaveCustomAudienceRequest makeLeaveCustomAudienceRequest(
      String callerPackageName,
      int audienceNumber,
      AdTechIdentifier buyer) {
    // Needs the same buyer and name as the join; with a different phase-2 setting the buyer would
    // differ and the leave would target another audience.
    return new LeaveCustomAudienceRequest(
        buyer,
        makeCustomAudienceName(callerPackageName, audienceNumber));
  }

  private static ImmutableList<AdData> makeAds(
      String callerPackageName,
      String customAudienceName,
      int audienceNumber,
      AdTechIdentifier buyer,
      boolean shouldAddPhase2Fields) {
    ImmutableList.Builder<AdData> ads = new ImmutableList.Builder<>();

    // Ads are numbered from 0, and makeAd gives special treatment only to numbers 0 and 1.
    for (int adNumber = 0; adNumber < NUM_ADS_PER_AUDIENCE; ++adNumber) {
      ads.add(
          makeAd(
              adNumber,
              callerPackageName,
              customAudienceName,
              audienceNumber,
              buyer,
              shouldAddPhase2Fields));
    }

    return ads.build();
  }

  static AdData makeAd(
      int adNumber,
      String callerPackageName,
      String customAudienceName,
      int audienceNumber,
      AdTechIdentifier buyer,
      boolean shouldAddPhase2Fields) {
    // Each ad has its own render path built from buyer, audience name and ad number, so the
    // outcome's render URI shows which ad won.
    Uri adRenderUri =
        Uri.parse(
            String.format(
                Locale.ENGLISH, "https://%s/render/%s/%s", buyer, customAudienceName, adNumber));
    int bid = BID_LOW;

    // Phase-1 ads carry only render URI and metadata, always at the low bid, with no counter keys,
    // filters or render ID.
    if (!shouldAddPhase2Fields) {
      return new AdData(adRenderUri, makeAdMetadata(adNumber, callerPackageName, bid));

    } else if (adNumber == 0) {
      // Ad 0 bids highest and carries the win counter key; its cap in the first (win-event) list
      // allows one win per two days before the ad is filtered out.
      bid = BID_HIGH;
      return new AdData(
          adRenderUri,
          makeAdMetadata(adNumber, callerPackageName, bid),
          ImmutableSet.of(FledgeClient.AD_COUNTER_KEY_WIN),
          new AdFilters(
              new FrequencyCapFilters(
                  ImmutableList.of(
                      new KeyedFrequencyCap(
                          FledgeClient.AD_COUNTER_KEY_WIN, 1, Duration.ofDays(2))),
                  ImmutableList.of(),
                  ImmutableList.of(),
                  ImmutableList.of())),
          makeAdRenderId(callerPackageName, audienceNumber, adNumber, bid));
    } else if (adNumber == 1) {
      // Ad 1 bids medium and carries the view counter key; its cap sits in the third (view-event)
      // list with a one-day window, so updateAdCounterHistogram with the view key can filter it
      // out.
      bid = BID_MEDIUM;
      return new AdData(
          adRenderUri,
          makeAdMetadata(adNumber, callerPackageName, bid),
          ImmutableSet.of(FledgeClient.AD_COUNTER_KEY_VIEW),
          new AdFilters(
              new FrequencyCapFilters(
                  ImmutableList.of(),
                  ImmutableList.of(),
                  ImmutableList.of(
                      new KeyedFrequencyCap(
                          FledgeClient.AD_COUNTER_KEY_VIEW, 1, Duration.ofDays(1))),
                  ImmutableList.of())),
          makeAdRenderId(callerPackageName, audienceNumber, adNumber, bid));
    }
    // Ads 2 to 4 get the low bid, no counter keys and an all-empty filter, so no frequency cap
    // applies to them.
    return new AdData(
        adRenderUri,
        makeAdMetadata(adNumber, callerPackageName, bid),
        ImmutableSet.of(),
        new AdFilters(
            new FrequencyCapFilters(
                ImmutableList.of(),
                ImmutableList.of(),
                ImmutableList.of(),
                ImmutableList.of())),
        makeAdRenderId(callerPackageName, audienceNumber, adNumber, bid));
  }

  // Ad render ID format:
  // {1 letter for the caller package}{2 digit audience number}{1 digit ad number}{bid ASCII
  // character}
  static String makeAdRenderId(String callerPackageName, int audienceNumber, int adNumber, int bid) {
    // Maps three known package names to one letter each; any other caller gets "-".
    String sampleAdsShortPackageName;
    switch (callerPackageName) {
      case "com.google.android.play.games":
        sampleAdsShortPackageName = "p";
        break;
      case "com.google.corp.moma.android":
        sampleAdsShortPackageName = "m";
        break;
      case "com.google.corp.bizapps.rews.food.android":
        sampleAdsShortPackageName = "e";
        break;
      default:
        sampleAdsShortPackageName = "-";
    }
    // Offsets keep the character printable: bids 5, 10 and 15 become codes 38, 43 and 48.
    char bidChar = (char) (bid + AUCTION_SERVER_ASCII_BID_OFFSET);
    // Example: unknown package, audience 7, ad 0, bid 15 gives "-", "07", "0" and code 48, the
    // digit '0', so "-0700".
    return String.format(
        Locale.ENGLISH,
        "%s%02d%d%s",
        sampleAdsShortPackageName,
        audienceNumber,
        adNumber,
        bidChar);
  }

  private static String makeAdMetadata(int adNumber, String callerPackageName, int bid) {
    // Written into every ad, phase-1 or phase-2; the package name is inserted unescaped, like the
    // selection signals.
    return String.format(
        Locale.ENGLISH, "{\"bid\": %d, \"ad_number\": %d, \"target\": \"%s\"}", bid, adNumber, callerPackageName);
  }

  private static String makeCustomAudienceName(String callerPackageName, int audienceNumber) {
    // Example: package "a.b" and audience 4 give "SampleAds_a.b_4"; join, leave and daily update
    // URI all rely on this exact format.
    return String.format(Locale.ENGLISH, "SampleAds_%s_%d", callerPackageName, audienceNumber);
  }

  /** Adds a callback to an async API. */
  private static <T> void addLoggingCallback(
      ListenableFuture<T> outcomeFuture,
      AdServicesLogger adServicesLogger,
      Stopwatch stopwatch,
      AdServicesApiName apiName,
      Function<T, Boolean> isEmptySuccessFunction) {
    // The callback runs on the shared pool once the future completes, reading the stopwatch only
    // then, so the logged time spans from call start to completion.
    Futures.addCallback(
        outcomeFuture,
        new FutureCallback<T>() {
          @Override
          public void onSuccess(T result) {
            // The per-API predicate decides which log event a success becomes; for Unit-returning
            // calls it is always false.
            if (isEmptySuccessFunction.apply(result)) {
              adServicesLogger.logEmptySuccessfulAdServicesApiCallEvent(
                  apiName, stopwatch.elapsed());
            } else {
              adServicesLogger.logSuccessfulAdServicesApiCallEvent(apiName, stopwatch.elapsed());
            }
          }

          @Override
          public void onFailure(Throwable t) {
            // Failures include cancellation and exceptions from the wrapped call; the elapsed time
            // is logged for them too.
            adServicesLogger.logFailedAdServicesApiCallEvent(
                apiName, stopwatch.elapsed(), t);
          }
        },
        EXECUTOR_SERVICE);
  }
}
