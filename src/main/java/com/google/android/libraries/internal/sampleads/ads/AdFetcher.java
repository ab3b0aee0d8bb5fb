package com.google.android.libraries.internal.sampleads.ads;

import android.content.Context;
import android.os.OutcomeReceiver;

import androidx.privacysandbox.ads.adservices.adselection.AdSelectionOutcome;

import com.google.android.libraries.internal.sampleads.ads.interceptors.ClickInterceptor;
import com.google.android.libraries.internal.sampleads.customaudience.AdSelector;
import com.google.android.libraries.internal.sampleads.measurement.SourceRegistrar;
import com.google.android.libraries.internal.sampleads.odp.OdpRequestDistributor;
import com.google.android.libraries.internal.sampleads.signals.SignalManager;
import com.google.common.flogger.GoogleLogger;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONObject;

/** Fetches ads. */
public class AdFetcher {

  private static final GoogleLogger logger =
      GoogleLogger.forEnclosingClass();

  /**
   * Limit for each reporting call: impression, render URI ping and event.
   */
  private static final long API_RESPONSE_TIMEOUT_SECONDS = 5L;
  /**
   * Longer limit for the auction calls, which do more work than the reporting calls.
   */
  private static final long LONGER_API_RESPONSE_TIMEOUT_SECONDS = 30L;

  private static final int THREAD_POOL_COUNT = 4;
  /**
   * One static pool of 4 threads shared by every AdFetcher instance. It runs ad selection, the
   * reporting transforms, the timeout timers and all callbacks. Each selectAd call holds one
   * thread while it waits on adSelectorFuture.
   */
  private static final ListeningScheduledExecutorService SCHEDULED_EXECUTOR_SERVICE =
      MoreExecutors.listeningDecorator(Executors.newScheduledThreadPool(THREAD_POOL_COUNT));

  private final SignalManager signalManager;
  private final ListenableFuture<AdSelector> adSelectorFuture;
  private final SourceRegistrar sourceRegistrar;
  private final OdpRequestDistributor odpRequestDistributor;
  private final Mediator mediator;
  private final boolean shouldReportImpression;
  private final boolean isProtectedAudiencePhase2Enabled;

  /**
   * mediator may be null; in that case adSource creates the ad.
   */
  public AdFetcher(
      SignalManager signalManager,
      ListenableFuture<AdSelector> adSelectorFuture,
      SourceRegistrar sourceRegistrar,
      OdpRequestDistributor odpRequestDistributor,
      Mediator mediator,
      boolean shouldReportImpression,
      boolean isProtectedAudiencePhase2Enabled) {
    this.signalManager = signalManager;
    this.adSelectorFuture = adSelectorFuture;
    this.sourceRegistrar = sourceRegistrar;
    this.odpRequestDistributor = odpRequestDistributor;
    this.mediator = mediator;
    this.shouldReportImpression = shouldReportImpression;
    this.isProtectedAudiencePhase2Enabled = isProtectedAudiencePhase2Enabled;
  }

  /**
   * Fetches an ad and notifies the caller via {@link AdContentListener} and {@link AdEventListener}
   * respectively.
   *
   * @param applicationContext the context of the requesting application used to set up rendering.
   * @param width the desired width of the ad in dp.
   * @param height the desired height of the ad in dp.
   * @param adSource the {@link AdSource} to fetch ads from.
   * @param adContentListener the listener to notify upon ad availability.
   * @param adEventListener the listener to notify upon ad impressions and clicks.
   */
  public void fetchAd(
      Context applicationContext,
      int width,
      int height,
      AdSource adSource,
      AdContentListener adContentListener,
      AdEventListener adEventListener) {
    // Same as the full overload with no custom mediatee HTML (null).
    fetchAd(applicationContext, width, height, null, adSource, adContentListener, adEventListener);
  }

  /**
   * Fetches an ad and notifies the caller via {@link AdContentListener} and {@link AdEventListener}
   * respectively.
   *
   * @param context The context of the requesting application used to set up rendering.
   * @param width The desired width of the ad in dp.
   * @param height The desired height of the ad in dp.
   * @param mediateeCustomAdHtml An optional custom HTML ad string passed to the mediator.
   * @param adSource The {@link AdSource} to fetch ads from.
   * @param adContentListener The listener to notify upon ad availability.
   * @param adEventListener The listener to notify upon ad impressions and clicks.
   */
  public void fetchAd(
      Context context,
      int width,
      int height,
      String mediateeCustomAdHtml,
      AdSource adSource,
      AdContentListener adContentListener,
      AdEventListener adEventListener) {
    // The collected signals are only logged. Collection is not awaited, and its result has no
    // effect on the ad request below.
    signalManager.collect(
        new OutcomeReceiver<JSONObject, Exception>() {
          @Override
          public void onResult(JSONObject signals) {
            logger.atFine().log("Collected signals: %s", signals);
          }

          @Override
          public void onError(Exception ex) {
            logger.atWarning().withCause(ex).log("Signal collection failed.");
          }
        });

    selectAndCreateAd(
        context,
        width,
        height,
        mediateeCustomAdHtml,
        adSource,
        adEventListener,
        adContentListener);
  }

  /**
   * Starts ad selection without waiting for it, so the ad is rendered whatever selection returns.
   */
  private void selectAndCreateAd(
      Context context,
      int width,
      int height,
      String mediateeCustomAdHtml,
      AdSource adSource,
      AdEventListener adEventListener,
      AdContentListener adContentListener) {
    ClickInterceptor clickInterceptor =
        new ClickInterceptor(adEventListener, sourceRegistrar, odpRequestDistributor);

    // Ad selection runs on the executor while the ad is created.
    SCHEDULED_EXECUTOR_SERVICE.execute(this::selectAd);

    // When a mediator is set, adSource is not used and the mediator gets adEventListener directly
    // rather than the click interceptor.
    if (mediator != null) {
      mediator.mediateAd(
          context,
          width,
          height,
          AdRequestOptions.builder()
              .setCustomAdHtml(mediateeCustomAdHtml)
              .build(),
          adContentListener,
          adEventListener);
    } else {
      // Clicks go through the interceptor, which gets sourceRegistrar and odpRequestDistributor.
      adSource.createAd(context, width, height, clickInterceptor, adContentListener);
    }
  }

  /**
   * Runs on the shared executor and blocks that thread in adSelectorFuture.get() until the
   * selector is ready. Failures here are only logged; ad creation never waits on this method, so a
   * missing or failed selection never stops the ad from showing.
   */
  private void selectAd() {
    // Run on-device ad selection.
    try {
      // Run ad selection with an expanded timeout.
      ListenableFuture<AdSelectionOutcome> runAdSelectionOnDeviceFutureWithTimeout =
          Futures.withTimeout(
              adSelectorFuture.get().selectAd(),
              LONGER_API_RESPONSE_TIMEOUT_SECONDS,
              TimeUnit.SECONDS,
              SCHEDULED_EXECUTOR_SERVICE);
      Futures.addCallback(
          runAdSelectionOnDeviceFutureWithTimeout,
          new FutureCallback<>() {
            @Override
            public void onSuccess(AdSelectionOutcome adSelectionOutcome) {
              logger.atFine().log("Ad successfully selected on-device");
              if (!shouldReportImpression) {
                logger.atFine().log("Skipping impression reporting and ad render URI ping");
              }
            }

            @Override
            public void onFailure(Throwable throwable) {
              logger.atWarning().withCause(throwable).log(
                  "On-device ad selection failed, creating ad anyway.");
            }
          },
          SCHEDULED_EXECUTOR_SERVICE);

      // This flag controls reporting only for the on-device outcome. The outcome callback above
      // still runs either way and only logs.
      if (shouldReportImpression) {
        // Kick off the report impression and ad render URI ping transforms as a best effort and
        // then proceed with creating the ad.
        transformAdSelectionAsync(
            runAdSelectionOnDeviceFutureWithTimeout, AuctionType.AUCTION_TYPE_ON_DEVICE);
      }

      // The server auction path does not check shouldReportImpression. When phase 2 is on, its
      // impression report, ping and event report always run.
      if (isProtectedAudiencePhase2Enabled) {
        // Run ad selection with an expanded timeout.
        ListenableFuture<AdSelectionOutcome> runAdSelectionWithAuctionServerFutureWithTimeout =
            Futures.withTimeout(
                adSelectorFuture.get().selectAdWithAuctionServer(),
                LONGER_API_RESPONSE_TIMEOUT_SECONDS,
                TimeUnit.SECONDS,
                SCHEDULED_EXECUTOR_SERVICE);
        Futures.addCallback(
            runAdSelectionWithAuctionServerFutureWithTimeout,
            new FutureCallback<>() {
              @Override
              public void onSuccess(AdSelectionOutcome adSelectionOutcome) {
                logger.atFine().log("Ad successfully selected with auction server");
              }

              @Override
              public void onFailure(Throwable throwable) {
                logger.atWarning().withCause(throwable).log(
                    "Auction server ad selection failed, creating ad anyway.");
              }
            },
            SCHEDULED_EXECUTOR_SERVICE);

        transformAdSelectionAsync(
            runAdSelectionWithAuctionServerFutureWithTimeout, AuctionType.AUCTION_TYPE_SERVER);
      } else {
        logger.atFine().log("Skipping auction server ad selection");
      }

    } catch (Throwable throwable) {
      // Catches whatever the blocking get() or the selectAd/selectAdWithAuctionServer calls throw,
      // so a failed selector never escapes into the executor.
      logger.atWarning().withCause(throwable).log(
          "Ad selection future chaining failed, creating ad anyway.");
    }
  }

  /**
   * Both the impression report and the render URI ping start from the same selection outcome. If
   * selection fails or times out, both fail and are only logged.
   */
  private void transformAdSelectionAsync(
      ListenableFuture<AdSelectionOutcome> adSelectionOutcomeFuture, AuctionType sourceAuctionType) {
    ListenableFuture<Unit> reportImpressionFutureWithTimeout =
        Futures.transformAsync(
            adSelectionOutcomeFuture,
            outcome ->
                Futures.withTimeout(
                    adSelectorFuture.get().reportImpression(outcome),
                    API_RESPONSE_TIMEOUT_SECONDS,
                    TimeUnit.SECONDS,
                    SCHEDULED_EXECUTOR_SERVICE),
            SCHEDULED_EXECUTOR_SERVICE);
    Futures.addCallback(
        reportImpressionFutureWithTimeout,
        new FutureCallback<>() {
          @Override
          public void onSuccess(Unit unused) {
            logger.atFine().log("Impression successfully reported for %s", sourceAuctionType);
          }

          @Override
          public void onFailure(Throwable throwable) {
            logger.atWarning().withCause(throwable).log(
                "Impression reporting failed for %s, creating ad anyway.", sourceAuctionType);
          }
        },
        SCHEDULED_EXECUTOR_SERVICE);

    ListenableFuture<Void> pingAdRenderUriFutureWithTimeout =
        Futures.transformAsync(
            adSelectionOutcomeFuture,
            outcome ->
                Futures.withTimeout(
                    adSelectorFuture.get().pingAdRenderUri(outcome),
                    API_RESPONSE_TIMEOUT_SECONDS,
                    TimeUnit.SECONDS,
                    SCHEDULED_EXECUTOR_SERVICE),
            SCHEDULED_EXECUTOR_SERVICE);
    Futures.addCallback(
        pingAdRenderUriFutureWithTimeout,
        new FutureCallback<>() {
          @Override
          public void onSuccess(Void unused) {
            logger.atFine().log("Ad render URI ping successfully sent for %s", sourceAuctionType);
          }

          @Override
          public void onFailure(Throwable throwable) {
            logger.atWarning().withCause(throwable).log(
                "Ad render URI ping failed for %s, creating ad anyway.", sourceAuctionType);
          }
        },
        SCHEDULED_EXECUTOR_SERVICE);

    // Event reporting covers both auction types, but only when phase 2 is enabled.
    if (isProtectedAudiencePhase2Enabled) {
      // Wait for impression to be reported before reporting the ad event. However, retain access to
      // the original ad selection outcome.
      ListenableFuture<AdSelectionOutcome> postReportImpressionAdSelectionOutcomeFuture =
          Futures.transformAsync(
              reportImpressionFutureWithTimeout,
              unused -> adSelectionOutcomeFuture,
              SCHEDULED_EXECUTOR_SERVICE);

      // Runs only after the impression report succeeds. If that report fails or times out, the
      // chained future fails and reportEvent is never called.
      ListenableFuture<Unit> reportEventFutureWithTimeout =
          Futures.transformAsync(
              postReportImpressionAdSelectionOutcomeFuture,
              outcome ->
                  Futures.withTimeout(
                      adSelectorFuture.get().reportEvent(outcome),
                      API_RESPONSE_TIMEOUT_SECONDS,
                      TimeUnit.SECONDS,
                      SCHEDULED_EXECUTOR_SERVICE),
              SCHEDULED_EXECUTOR_SERVICE);
      Futures.addCallback(
          reportEventFutureWithTimeout,
          new FutureCallback<>() {
            @Override
            public void onSuccess(Unit unused) {
              logger.atFine().log("Ad event successfully reported for %s", sourceAuctionType);
            }

            @Override
            public void onFailure(Throwable throwable) {
              logger.atWarning().withCause(throwable).log(
                  "Ad event reporting failed for %s, creating ad anyway.", sourceAuctionType);
            }
          },
          SCHEDULED_EXECUTOR_SERVICE);
    }
  }

  /**
   * toString supplies the readable label used in the reporting log messages.
   */
  private enum AuctionType {
    AUCTION_TYPE_ON_DEVICE("on-device auction"),
    AUCTION_TYPE_SERVER("server auction");

    private final String stringType;

    AuctionType(String stringType) {
      this.stringType = stringType;
    }

    @Override
    public String toString() {
      return stringType;
    }
  }
}
