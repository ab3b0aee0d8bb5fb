// Stands in for the ODP system service behind OnDevicePersonalizationManager (Robolectric shadow).
package com.google.android.libraries.internal.sampleads.host;

import android.adservices.ondevicepersonalization.ExecuteOutput;
import android.adservices.ondevicepersonalization.IsolatedService;
import android.adservices.ondevicepersonalization.IsolatedServiceException;
import android.adservices.ondevicepersonalization.OdpServiceInputs;
import android.adservices.ondevicepersonalization.OnDevicePersonalizationException;
import android.adservices.ondevicepersonalization.OnDevicePersonalizationManager;
import android.adservices.ondevicepersonalization.OnDevicePersonalizationManager.ExecuteResult;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.federatedcompute.common.TrainingOptions;
import android.os.OutcomeReceiver;
import android.os.PersistableBundle;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Hands each request to the named {@link IsolatedService}, as the ODP service does, and keeps the
 * trainings its worker scheduled and the log rows it returned.
 */
@Implements(OnDevicePersonalizationManager.class)
public class ShadowOnDevicePersonalizationManager {
  private static final List<TrainingOptions> schedules = new CopyOnWriteArrayList<>();
  private static final List<ContentValues> rows = new CopyOnWriteArrayList<>();
  private static final Semaphore answered = new Semaphore(0);

  private Context context;

  @Implementation
  protected void __constructor__(Context context) {
    this.context = context;
  }

  @Implementation
  protected void execute(
      ComponentName service,
      PersistableBundle params,
      Executor executor,
      OutcomeReceiver<ExecuteResult, Exception> receiver) {
    Objects.requireNonNull(service);
    Objects.requireNonNull(params);
    Objects.requireNonNull(executor);
    Objects.requireNonNull(receiver);
    try {
      // The service is created in this process by reflection and called directly, whereas the real
      // ODP service binds it in an isolated process.
      IsolatedService isolatedService =
          (IsolatedService)
              Class.forName(service.getClassName()).getDeclaredConstructor().newInstance();
      // Trainings the worker schedules are only added to schedules, and nothing is handed to
      // federated compute.
      isolatedService
          .onRequest(OdpServiceInputs.requestToken(schedules::add))
          .onExecute(
              OdpServiceInputs.executeInput(context.getPackageName(), params),
              new OutcomeReceiver<ExecuteOutput, IsolatedServiceException>() {
                @Override
                public void onResult(ExecuteOutput output) {
                  if (output == null) {
                    answer(executor, receiver, null, failed(null));
                    return;
                  }
                  if (output.getRequestLogRecord() != null) {
                    // Rows are kept in memory until reset, instead of being written to the
                    // device's request log.
                    rows.addAll(output.getRequestLogRecord().getRows());
                  }
                  ExecuteResult result = OdpServiceInputs.executeResult(output.getOutputData());
                  answer(executor, receiver, result, null);
                }

                @Override
                public void onError(IsolatedServiceException e) {
                  answer(executor, receiver, null, failed(e));
                }
              });
    } catch (Exception e) {
      answer(
          executor,
          receiver,
          null,
          new OnDevicePersonalizationException(
              OnDevicePersonalizationException.ERROR_ISOLATED_SERVICE_LOADING_FAILED, e));
    }
  }

  private static Exception failed(Exception cause) {
    return new OnDevicePersonalizationException(
        OnDevicePersonalizationException.ERROR_ISOLATED_SERVICE_FAILED, cause);
  }

  private static void answer(
      Executor executor,
      OutcomeReceiver<ExecuteResult, Exception> receiver,
      ExecuteResult result,
      Exception error) {
    executor.execute(
        () -> {
          try {
            if (error == null) {
              receiver.onResult(result);
            } else {
              receiver.onError(error);
            }
          } finally {
            answered.release();
          }
        });
  }

  /** The trainings scheduled through the workers' FederatedComputeScheduler, in order. */
  public static List<TrainingOptions> getSchedules() {
    return new ArrayList<>(schedules);
  }

  /** The request log rows the workers returned, in the order they were returned. */
  public static List<ContentValues> getRows() {
    return new ArrayList<>(rows);
  }

  /** Waits up to five seconds until the callers' receivers have had this many answers. */
  public static boolean awaitAnswers(int count) throws InterruptedException {
    if (!answered.tryAcquire(count, 5, TimeUnit.SECONDS)) {
      return false;
    }
    answered.release(count);
    return true;
  }

  public static void reset() {
    schedules.clear();
    rows.clear();
    answered.drainPermits();
  }
}
