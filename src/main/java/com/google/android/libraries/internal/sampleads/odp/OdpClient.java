/*
 * Sends three kinds of requests to the platform's on-device personalization manager: training
 * scheduling, ad impressions and ad clicks. Each request goes to the isolated service in this
 * client's package. Either getInstance overload lazily creates one shared instance for the whole
 * process. Each public method builds a PersistableBundle of app params on the two-thread
 * odpExecutor, opens a trace section and calls execute(). The outcome arrives later on the
 * single-thread callbackExecutor, where it only closes the trace section and is logged. Callers
 * get back only a Future that says the request was dispatched.
 */
package com.google.android.libraries.internal.sampleads.odp;

import android.adservices.ondevicepersonalization.OnDevicePersonalizationManager;
import android.adservices.ondevicepersonalization.OnDevicePersonalizationManager.ExecuteResult;
import android.content.ComponentName;
import android.content.Context;
import android.os.OutcomeReceiver;
import android.os.PersistableBundle;
import android.os.Trace;
import android.view.InputEvent;

import com.google.common.flogger.GoogleLogger;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * OdpClient sends schedule-training, impression and click requests to the {@link
 * OnDevicePersonalizationManager}.
 */
public class OdpClient {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();
  /**
   * getInstance reads this into a local first, so the fast path does a single volatile read. Being
   * volatile lets threads that skip the lock see the fully built instance.
   */
  private static volatile OdpClient singletonInstance;
  /**
   * Two threads run the request-building tasks that the public methods submit.
   */
  private final ExecutorService odpExecutor;
  /**
   * Passed to execute(), so every outcome receiver callback runs on this one thread, one at a
   * time.
   */
  private final ExecutorService callbackExecutor;

  /**
   * May be null when the system service is unavailable. Each public method then returns an already
   * completed future and does nothing else.
   */
  private final OnDevicePersonalizationManager odpManager;
  /**
   * Package that hosts the isolated service. It is used only to build the target ComponentName,
   * not to choose training params.
   */
  private final String packageName;

  /**
   * Gets a singleton OdpClient instance.
   *
   * <p>The methods relies on a double checked locking for optimal performance.
   */
  public static OdpClient getInstance(Context context) {
    // Double-checked locking: the unsynchronized read covers the common case. The second read
    // inside the lock stops two threads that both saw null from each building an instance.
    OdpClient result = singletonInstance;
    if (result == null) {
      synchronized (OdpClient.class) {
        result = singletonInstance;
        if (result == null) {
          // Sets the local and the field together, so the method returns the same object it
          // published.
          singletonInstance =
              result =
                  new OdpClient(
                      Executors.newFixedThreadPool(2),
                      Executors.newSingleThreadExecutor(),
                      context.getSystemService(OnDevicePersonalizationManager.class),
                      context.getPackageName());
        }
      }
    }
    return result;
  }

  /**
   * Same as the one-argument overload, but the service's package is passed in. Whichever overload
   * runs first fixes the package name and executors. Later calls to either overload return that
   * instance, and their arguments have no effect.
   */
  public static OdpClient getInstance(Context context, String packageName) {
    OdpClient result = singletonInstance;
    if (result == null) {
      synchronized (OdpClient.class) {
        result = singletonInstance;
        if (result == null) {
          singletonInstance =
              result =
                  new OdpClient(
                      Executors.newFixedThreadPool(2),
                      Executors.newSingleThreadExecutor(),
                      context.getSystemService(OnDevicePersonalizationManager.class),
                      packageName);
        }
      }
    }
    return result;
  }

  /**
   * Package-private, so a caller in this package can inject executors and a manager directly
   * instead of going through the singleton.
   */
  OdpClient(
      ExecutorService odpExecutor,
      ExecutorService callbackExecutor,
      OnDevicePersonalizationManager odpManager,
      String packageName) {
    this.odpExecutor = odpExecutor;
    this.callbackExecutor = callbackExecutor;
    this.odpManager = odpManager;
    this.packageName = packageName;
  }

  /** Schedules training. */
  public Future<Void> scheduleTraining(String packageName) {
    // The packageName argument chooses the training params, while the field this.packageName
    // chooses the service that runs them; the two can differ.
    if (odpManager == null) {
      logger.atWarning().log("Could not get ODP manager from system service.");
      return Futures.immediateVoidFuture();
    }

    // The returned future completes once this task has called execute(), and execute() hands its
    // result to the receiver later. Waiting on the future therefore does not wait for the
    // service's answer. The task returns null and catches runtime errors, so those errors never
    // fail the future.
    Future<Void> result =
        odpExecutor.submit(
            () -> {
              try {
                logger.atFine().log("scheduleTraining() called");
                PersistableBundle appParams =
                    ScheduleTrainingAppParamsUtil.createScheduleTrainingAppParams(packageName);
                // Begin and end must use the same section name and cookie 0 to pair up in a trace.
                // The success, error and catch paths below each end the section with that name and
                // cookie.
                Trace.beginAsyncSection("OdpClient:scheduleTraining:odpManager.execute", 0);
                // Targets SampleIsolatedService in this.packageName. The worker there reads the
                // operation_type key from appParams to decide what to do.
                odpManager.execute(
                    ComponentName.createRelative(
                        this.packageName,
                        "com.google.android.libraries.internal.sampleads.odp.SampleIsolatedService"),
                    appParams,
                    callbackExecutor,
                    new OutcomeReceiver<ExecuteResult, Exception>() {
                      @Override
                      public void onResult(ExecuteResult result) {
                        Trace.endAsyncSection("OdpClient:scheduleTraining:odpManager.execute", 0);
                        logger.atFine().log("scheduleTraining:odpManager.execute() success");
                      }

                      @Override
                      public void onError(Exception e) {
                        Trace.endAsyncSection("OdpClient:scheduleTraining:odpManager.execute", 0);
                        logger.atWarning().withCause(e).log(
                            "scheduleTraining:odpManager.execute() error");
                      }
                    });
              } catch (RuntimeException e) {
                // Reached when building params or calling execute() throws synchronously. The
                // error is logged and not rethrown.
                Trace.endAsyncSection("OdpClient:scheduleTraining:odpManager.execute", 0);
                logger.atWarning().withCause(e).log("Got RuntimeException calling odpManager.execute()");
              }
              return null;
            });
    return result;
  }

  /** Records impression. */
  public Future<Void> recordImpression() {
    if (odpManager == null) {
      logger.atWarning().log("Could not get ODP manager from system service.");
      return Futures.immediateVoidFuture();
    }

    Future<Void> result =
        odpExecutor.submit(
            () -> {
              try {
                logger.atFine().log("recordImpression() called");
                // Only operation_type is sent, because the worker's impression branch reads
                // nothing else.
                PersistableBundle appParams = new PersistableBundle();
                appParams.putString("operation_type", "record_ad_impression");

                Trace.beginAsyncSection("OdpClient:recordImpression:odpManager.execute", 0);
                odpManager.execute(
                    ComponentName.createRelative(
                        this.packageName,
                        "com.google.android.libraries.internal.sampleads.odp.SampleIsolatedService"),
                    appParams,
                    callbackExecutor,
                    new OutcomeReceiver<ExecuteResult, Exception>() {
                      @Override
                      public void onResult(ExecuteResult result) {
                        Trace.endAsyncSection("OdpClient:recordImpression:odpManager.execute", 0);
                        logger.atFine().log("recordImpression:odpManager.execute() success");
                      }

                      @Override
                      public void onError(Exception e) {
                        Trace.endAsyncSection("OdpClient:recordImpression:odpManager.execute", 0);
                        logger.atWarning().withCause(e).log(
                            "recordImpression:odpManager.execute() error");
                      }
                    });
              } catch (RuntimeException e) {
                Trace.endAsyncSection("OdpClient:recordImpression:odpManager.execute", 0);
                logger.atWarning().withCause(e).log("Got RuntimeException calling odpManager.execute()");
              }
              return null;
            });
    return result;
  }

  /** Records click. */
  public Future<Void> recordClick(InputEvent inputEvent) {
    if (odpManager == null) {
      logger.atWarning().log("Could not get ODP manager from system service.");
      return Futures.immediateVoidFuture();
    }

    Future<Void> result =
        odpExecutor.submit(
            () -> {
              try {
                logger.atFine().log("recordClick() called");
                PersistableBundle appParams = new PersistableBundle();
                appParams.putString("operation_type", "record_ad_click");
                // Sends the event's input source bitmask as an int. A null inputEvent throws here
                // inside the task, and the catch below logs it.
                appParams.putInt("click_source", inputEvent.getSource());

                Trace.beginAsyncSection("OdpClient:recordClick:odpManager.execute", 0);
                odpManager.execute(
                    ComponentName.createRelative(
                        this.packageName,
                        "com.google.android.libraries.internal.sampleads.odp.SampleIsolatedService"),
                    appParams,
                    callbackExecutor,
                    new OutcomeReceiver<ExecuteResult, Exception>() {
                      @Override
                      public void onResult(ExecuteResult result) {
                        Trace.endAsyncSection("OdpClient:recordClick:odpManager.execute", 0);
                        logger.atFine().log("recordClick:odpManager.execute() success");
                      }

                      @Override
                      public void onError(Exception e) {
                        Trace.endAsyncSection("OdpClient:recordClick:odpManager.execute", 0);
                        logger.atWarning().withCause(e).log(
                            "recordClick:odpManager.execute() error");
                      }
                    });
              } catch (RuntimeException e) {
                Trace.endAsyncSection("OdpClient:recordClick:odpManager.execute", 0);
                logger.atWarning().withCause(e).log("Got RuntimeException calling odpManager.execute()");
              }
              return null;
            });
    return result;
  }
}
