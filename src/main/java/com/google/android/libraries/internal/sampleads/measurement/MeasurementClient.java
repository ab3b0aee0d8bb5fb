package com.google.android.libraries.internal.sampleads.measurement;

import android.net.Uri;
import android.view.InputEvent;

import com.google.android.libraries.internal.sampleads.logging.AdServicesLogger;
import com.google.android.libraries.internal.sampleads.proto.AdServicesApiName;
import com.google.common.android.base.AndroidTicker;
import com.google.common.base.Stopwatch;
import com.google.common.collect.ImmutableSet;
import com.google.common.flogger.GoogleLogger;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.Unit;

/**
 * Wraps the Measurement API and provides helper functions to register ad clicks and impressions and
 * trigger conversions.
 *
 * <p>Used to register ad clicks and impressions by calling {@link
 * MeasurementClient#registerSource(MeasurementWrapper, InputEvent, AdServicesLogger)} with an
 * InputEvent if it is a click or an InputEvent of null if it is an impression. Use {@link
 * MeasurementClient#registerTrigger(MeasurementWrapper, String, AdServicesLogger)} to register a
 * conversion trigger.
 */
public class MeasurementClient {

  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  /**
   * One fixed pool of four threads runs every registration and every metrics callback. Each
   * registration blocks its thread for up to API_RESPONSE_TIMEOUT_SECONDS, so at most four run at
   * once and later ones queue.
   */
  private static final int THREAD_POOL_COUNT = 4;

  private static final String TRIGGER_REGISTRATION_ENDPOINT = "statictrigger";

  private static final String SOURCE_REGISTRATION_ENDPOINT = "staticsource";

  private static final String SERVER_BASE_DOMAIN =
      "https://measurement-server.example";

  /** Only triggers from these packages are registered. */
  private static final ImmutableSet<String> TRIGGER_APPS_PACKAGE_NAME_LIST =
      ImmutableSet.of("com.google.android.libraries.internal.wrapperclient",
          "com.google.corp.moma.android");

  // Runs the API calls off the calling thread.
  private static final ExecutorService EXECUTOR_SERVICE =
      Executors.newFixedThreadPool(THREAD_POOL_COUNT);

  /**
   * This only limits how long a pool thread waits. A timed-out call is not cancelled, and its
   * logging callback still fires whenever the call finishes.
   */
  private static final long API_RESPONSE_TIMEOUT_SECONDS = 5L;

  /**
   * Registers an impression or click on a background thread. If {@code inputEvent} is null,
   * registers an impression; otherwise a click.
   *
   * @param measurementWrapper the Measurement API client which should be used to perform the
   *     registration
   * @param inputEvent the user input event if the source is a click. It should be non-null for
   *              clicks and null for impressions
   * @param adServicesLogger for logging AdServices API call metrics
   */
  public static Future<?> registerSource(
      MeasurementWrapper measurementWrapper,
      InputEvent inputEvent,
      AdServicesLogger adServicesLogger) {

    // A null event marks an impression and a non-null one a click; the same null or event is
    // passed through unchanged to the wrapper.
    if (inputEvent == null) {
      logger.atFine().log("Registering source (view)");
    } else {
      logger.atFine().log("Registering source (click)");
    }

    return EXECUTOR_SERVICE.submit(
        () -> {
          try {
            // The stopwatch starts before the API call and is read in the callback, so the logged
            // latency covers the call until its future completes.
            Stopwatch stopwatch = Stopwatch.createStarted(AndroidTicker.systemTicker());

            ListenableFuture<Unit> outcomeFuture =
                measurementWrapper.registerSource(
                    Uri.parse(
                        String.format("%s/%s", SERVER_BASE_DOMAIN, SOURCE_REGISTRATION_ENDPOINT)),
                    inputEvent);
            // The callback is attached before waiting, so success or failure is still logged after
            // a timeout here.
            addLoggingCallback(
                outcomeFuture,
                adServicesLogger,
                stopwatch,
                AdServicesApiName.API_NAME_REGISTER_SOURCE);
            outcomeFuture.get(API_RESPONSE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
          } catch (ExecutionException | InterruptedException | TimeoutException e) {
            logger.atWarning().withCause(e).log("Exception getting future from registerSource");
          } catch (RuntimeException e) {
            logger.atWarning().withCause(e).log("Could not call registerSource");
          }
        });
  }

  /**
   * Registers a trigger on a background thread.
   *
   * @param measurementWrapper the Measurement API client which should be used to perform the
   *     registration
   * @param appPackageName the package name of the caller app; triggers from packages outside the
   *     allowed list are ignored
   * @param adServicesLogger for logging AdServices API call metrics
   */
  public static Future<?> registerTrigger(
      MeasurementWrapper measurementWrapper,
      String appPackageName,
      AdServicesLogger adServicesLogger) {

    // Unlisted packages get an already-completed Future without touching the API or the pool;
    // ImmutableSet.contains returns false for null, so a null package name is ignored too.
    if (!TRIGGER_APPS_PACKAGE_NAME_LIST.contains(appPackageName)) {
      // Triggers from other packages are ignored.
      return Futures.immediateFuture(null);
    }

    logger.atFine().log("Registering trigger");

    return EXECUTOR_SERVICE.submit(
        () -> {
          try {
            Stopwatch stopwatch = Stopwatch.createStarted(AndroidTicker.systemTicker());

            ListenableFuture<Unit> outcomeFuture =
                measurementWrapper.registerTrigger(
                    Uri.parse(
                        String.format("%s/%s", SERVER_BASE_DOMAIN, TRIGGER_REGISTRATION_ENDPOINT)));
            addLoggingCallback(
                outcomeFuture,
                adServicesLogger,
                stopwatch,
                AdServicesApiName.API_NAME_REGISTER_TRIGGER);
            outcomeFuture.get(API_RESPONSE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
          } catch (ExecutionException | InterruptedException | TimeoutException e) {
            logger.atWarning().withCause(e).log("Exception getting future from registerTrigger");
          } catch (RuntimeException e) {
            logger.atWarning().withCause(e).log("Could not call registerTrigger");
          }
        });
  }

  private static <T> void addLoggingCallback(
      ListenableFuture<T> outcomeFuture,
      AdServicesLogger adServicesLogger,
      Stopwatch stopwatch,
      AdServicesApiName apiName) {
    // The callback is queued on the shared pool, so with all four threads busy the metrics event
    // is logged after the waiting tasks.
    Futures.addCallback(
        outcomeFuture,
        new FutureCallback<T>() {

          @Override
          public void onSuccess(T result) {
            adServicesLogger.logSuccessfulAdServicesApiCallEvent(
                apiName, stopwatch.elapsed());
          }

          @Override
          public void onFailure(Throwable t) {
            adServicesLogger.logFailedAdServicesApiCallEvent(
                apiName, stopwatch.elapsed(), t);
          }
        },
        EXECUTOR_SERVICE);
  }
}
