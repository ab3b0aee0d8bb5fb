package com.google.android.libraries.internal.sampleads.signals;

import com.google.android.libraries.internal.sampleads.logging.AdServicesLogger;
import com.google.android.libraries.internal.sampleads.proto.AdServicesApiName;
import com.google.common.android.base.AndroidTicker;
import com.google.common.base.Stopwatch;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Callable;
import java.util.function.Function;
import java.util.function.Predicate;

/** Runs an AdServices call for a signal collector and logs its outcome. */
final class AdServicesSignals {
  private AdServicesSignals() {}

  /**
   * Calls the API, logs success, empty success or failure, and returns the signal that {@code
   * toSignal} makes of the response. A missing API ({@link #require} throws) counts as failure.
   */
  static <T> ListenableFuture<Object> call(
      AdServicesApiName apiName,
      AdServicesLogger adServicesLogger,
      Callable<ListenableFuture<T>> call,
      Predicate<T> isEmpty,
      Function<T, Object> toSignal) {
    Stopwatch stopwatch = Stopwatch.createStarted(AndroidTicker.systemTicker());
    ListenableFuture<T> response;
    try {
      response = call.call();
    } catch (Exception e) {
      response = Futures.immediateFailedFuture(e);
    }
    Futures.addCallback(
        response,
        new FutureCallback<T>() {
          @Override
          public void onSuccess(T result) {
            if (isEmpty.test(result)) {
              adServicesLogger.logEmptySuccessfulAdServicesApiCallEvent(
                  apiName, stopwatch.elapsed());
            } else {
              adServicesLogger.logSuccessfulAdServicesApiCallEvent(apiName, stopwatch.elapsed());
            }
          }

          @Override
          public void onFailure(Throwable t) {
            adServicesLogger.logFailedAdServicesApiCallEvent(apiName, stopwatch.elapsed(), t);
          }
        },
        MoreExecutors.directExecutor());
    return Futures.transform(response, toSignal::apply, MoreExecutors.directExecutor());
  }

  /** Returns the manager, or throws the error that marks the API as missing on this device. */
  static <M> M require(M manager, String apiName) {
    if (manager == null) {
      throw new IllegalStateException(apiName + " API is not available.");
    }
    return manager;
  }
}
