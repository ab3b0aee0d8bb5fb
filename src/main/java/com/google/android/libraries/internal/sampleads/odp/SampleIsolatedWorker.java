/*
 * Runs inside the isolated service and answers the platform's callbacks. onExecute dispatches on
 * the operation_type app param. schedule_training registers a federated compute task and logs a
 * row, while impression and click requests each log one row to the request log. onTrainingExamples
 * delegates to TrainingExampleUtil, and onDownloadCompleted keeps only downloaded keys that have
 * values. Execute and training work run on a static two-thread pool that all worker instances
 * share. The receivers get either the built output or, after a runtime error, null.
 */
package com.google.android.libraries.internal.sampleads.odp;

import android.adservices.ondevicepersonalization.DownloadCompletedInput;
import android.adservices.ondevicepersonalization.DownloadCompletedOutput;
import android.adservices.ondevicepersonalization.ExecuteInput;
import android.adservices.ondevicepersonalization.ExecuteOutput;
import android.adservices.ondevicepersonalization.FederatedComputeInput;
import android.adservices.ondevicepersonalization.FederatedComputeScheduler;
import android.adservices.ondevicepersonalization.IsolatedServiceException;
import android.adservices.ondevicepersonalization.IsolatedWorker;
import android.adservices.ondevicepersonalization.KeyValueStore;
import android.adservices.ondevicepersonalization.RequestLogRecord;
import android.adservices.ondevicepersonalization.TrainingExamplesInput;
import android.adservices.ondevicepersonalization.TrainingExamplesOutput;
import android.adservices.ondevicepersonalization.TrainingInterval;
import android.content.ContentValues;
import android.os.OutcomeReceiver;

import com.google.common.base.Preconditions;
import com.google.common.flogger.GoogleLogger;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class is returned by the IsolatedService and handles its requests: it schedules federated
 * training, records impressions and clicks, and builds training examples.
 */
class SampleIsolatedWorker implements IsolatedWorker {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();
  private static final int THREAD_POOL_COUNT = 2;
  /**
   * Static, so one pool of THREAD_POOL_COUNT threads serves every worker instance the service
   * creates.
   */
  private static final ExecutorService EXECUTOR_SERVICE =
      Executors.newFixedThreadPool(THREAD_POOL_COUNT);
  /**
   * May be null, since only a warning is logged. Only the schedule_training path uses it, and a
   * null there throws inside handleOnExecute's try and yields a null result.
   */
  private final FederatedComputeScheduler fcScheduler;

  SampleIsolatedWorker(FederatedComputeScheduler fcScheduler) {
    if (fcScheduler == null) {
      logger.atWarning().log("Federated Compute Scheduler missing");
    }
    this.fcScheduler = fcScheduler;
  }

  /**
   * SampleIsolatedWorker extends from {@link IsolatedWorker} API. This method is called after a
   * download is completed.
   *
   * @param downloadCompletedInput contains the downloaded data
   * @param receiver a {@link OutcomeReceiver} using which the return status are communicated back
   *     to the platform
   */
  @Override
  public void onDownloadCompleted(
      DownloadCompletedInput downloadCompletedInput,
      OutcomeReceiver<DownloadCompletedOutput, IsolatedServiceException> receiver) {
    // Unlike the other two callbacks, this one runs synchronously on the calling thread.
    logger.atFine().log("onDownload() started.");
    // Retain only the downloaded keys that have a non-null value.
    DownloadCompletedOutput downloadCompletedOutput =
        new DownloadCompletedOutput.Builder()
            .setRetainedKeys(getFilteredKeys(downloadCompletedInput.getDownloadedContents()))
            .build();

    // Return the final output.
    receiver.onResult(downloadCompletedOutput);
  }

  /**
   * This method is called as a result of calling the execute(). Depending on the operation type in
   * the app params, it schedules training or records an impression or a click as a Request Log
   * Record.
   *
   * @param executeInput The execution params
   * @param receiver a {@link OutcomeReceiver} using which the results are communicated back to the
   *     platform
   */
  @Override
  public void onExecute(
      ExecuteInput executeInput,
      OutcomeReceiver<ExecuteOutput, IsolatedServiceException> receiver) {
    logger.atFine().log("onExecute() started.");
    // Returns at once; a pool thread calls the receiver later.
    EXECUTOR_SERVICE.submit(()->handleOnExecute(executeInput, receiver));
  }

  @Override
  public void onTrainingExamples(
      TrainingExamplesInput trainingExamplesInput,
      OutcomeReceiver<TrainingExamplesOutput, IsolatedServiceException> receiver) {
    logger.atFine().log("onTrainingExamples() started.");
    EXECUTOR_SERVICE.submit(() -> handleOnTrainingExamples(trainingExamplesInput, receiver));
  }

  /**
   * The getFilteredKeys method removes the keys that are null or have a null value from the
   * KeyValueStore.
   *
   * @param data The KeyValueStore.
   * @return A list of only the keys that have non-null values.
   */
  private List<String> getFilteredKeys(KeyValueStore data) {
    logger.atFine().log("getFilteredKeys() called.");
    List<String> filteredKeys = new ArrayList<>();
    // Keys whose stored value is null are dropped. An empty store yields an empty retained list.
    for (String key : data.keySet()) {
      if (key != null && data.get(key) != null) {
        filteredKeys.add(key);
      }
    }
    return filteredKeys;
  }

  private void handleOnExecute(
      ExecuteInput executeInput,
      OutcomeReceiver<ExecuteOutput, IsolatedServiceException> receiver) {
    try {
      logger.atFine().log("handleOnExecute() called.");
      // A null input or null app params throw NullPointerException, which the catch below handles.
      Objects.requireNonNull(executeInput);
      Objects.requireNonNull(executeInput.getAppParams());
      String operationType =
          executeInput
              .getAppParams()
              .getString(ScheduleTrainingAppParamsUtil.OPERATION_TYPE_KEY);

      // A missing operation_type gives null, and switching on a null String throws
      // NullPointerException, which also ends in the catch block.
      switch (operationType) {
        case ScheduleTrainingAppParamsUtil.SCHEDULE_TRAINING_OPERATION:
          scheduleTrainingAndRecord(executeInput, receiver);
          break;
        case "record_ad_impression":
          recordImpression(receiver);
          break;
        case "record_ad_click":
          recordClick(executeInput, receiver);
          break;
        // Unknown types still get an empty ExecuteOutput, so the receiver sees a result rather
        // than an error.
        default:
          logger.atWarning().log("Unknown operation type: %s, returning", operationType);
          ExecuteOutput result = new ExecuteOutput.Builder().build();
          receiver.onResult(result);
      }
    } catch (RuntimeException e) {
      logger.atWarning().withCause(e).log("handleOnExecute() failed.");
      // Any runtime failure, including the Preconditions checks in scheduleTrainingAndRecord, is
      // reported as a null result instead of through the error path.
      receiver.onResult(null);
    }
  }

  private void scheduleTrainingAndRecord(
      ExecuteInput executeInput,
      OutcomeReceiver<ExecuteOutput, IsolatedServiceException> receiver) {
    logger.atFine().log("scheduleTraining() called.");

    String populationName =
        executeInput
            .getAppParams()
            .getString(ScheduleTrainingAppParamsUtil.POPULATION_NAME_KEY);

    // Bundle getInt and getLong return 0 for a missing key, so absent values fail the checks
    // below. Mode 0 is neither allowed mode, and an interval of 0 is not positive.
    int schedulingMode =
        executeInput
            .getAppParams()
            .getInt(ScheduleTrainingAppParamsUtil.SCHEDULING_MODE_KEY);
    long intervalSeconds =
        executeInput
            .getAppParams()
            .getLong(ScheduleTrainingAppParamsUtil.SCHEDULING_INTERVAL_SECONDS_KEY);

    Preconditions.checkNotNull(populationName, "Population name is null");
    Preconditions.checkArgument(!populationName.isEmpty(), "Population name is empty");
    // Only the platform's recurrent and one-time modes pass, so the mode values the client sends
    // must equal these constants.
    Preconditions.checkArgument(
        schedulingMode == TrainingInterval.SCHEDULING_MODE_RECURRENT
            || schedulingMode == TrainingInterval.SCHEDULING_MODE_ONE_TIME,
        "schedulingMode illegal value");
    Preconditions.checkArgument(intervalSeconds > 0, "intervalSeconds illegal value");

    logger.atFine().log(
        "Scheduling training for population: %s, mode: %d, interval seconds: %d",
        populationName, schedulingMode, intervalSeconds);

    FederatedComputeInput fcInput =
        new FederatedComputeInput.Builder().setPopulationName(populationName).build();
    // For example, the default params carry 86400 seconds, which gives a minimum interval of one
    // day.
    TrainingInterval interval =
        new TrainingInterval.Builder()
            .setMinimumInterval(Duration.ofSeconds(intervalSeconds))
            .setSchedulingMode(schedulingMode)
            .build();
    // The task is scheduled before the log row is built. If schedule() throws, no row is recorded
    // and a null result is returned.
    FederatedComputeScheduler.Params params = new FederatedComputeScheduler.Params(interval);
    // Register the FC task.
    fcScheduler.schedule(params, fcInput);

    // Adds a single row with event=schedule_training to the request log.
    ContentValues scheduleTrainingRecord = new ContentValues();
    scheduleTrainingRecord.put("event", "schedule_training");

    ExecuteOutput result =
	new ExecuteOutput.Builder()
	    .setRequestLogRecord(
              new RequestLogRecord.Builder()
                  .addRow(scheduleTrainingRecord)
                  .build()).build();

    receiver.onResult(result);
  }

  private void recordImpression(OutcomeReceiver<ExecuteOutput, IsolatedServiceException> receiver) {
    logger.atFine().log("recordImpression() called.");
    ContentValues impressionRecord = new ContentValues();
    impressionRecord.put("event", "impression");

    ExecuteOutput result =
        new ExecuteOutput.Builder()
	    .setRequestLogRecord(
              new RequestLogRecord.Builder()
                  .addRow(impressionRecord)
                  .build())
	    .build();
    receiver.onResult(result);
  }

  private void recordClick(
      ExecuteInput executeInput, OutcomeReceiver<ExecuteOutput, IsolatedServiceException> receiver) {
    logger.atFine().log("recordClick() called.");
    ContentValues clickRecord = new ContentValues();
    clickRecord.put("event", "click");
    // getInt gives 0 if the key is missing, so a click without a source is still logged.
    int clickSource = executeInput.getAppParams().getInt("click_source");
    clickRecord.put("click_source", clickSource);

    ExecuteOutput result =
        new ExecuteOutput.Builder()
            .setRequestLogRecord(
                new RequestLogRecord.Builder()
                    .addRow(clickRecord)
                    .build())
	    .build();
    receiver.onResult(result);
  }

  private void handleOnTrainingExamples(
      TrainingExamplesInput trainingExamplesInput,
      OutcomeReceiver<TrainingExamplesOutput, IsolatedServiceException> receiver) {
    try {
      logger.atFine().log("handleOnTrainingExamples() called.");
      // A runtime exception while building examples yields a null output instead of propagating.
      TrainingExamplesOutput result =
          TrainingExampleUtil.buildTrainingExamplesOutput(trainingExamplesInput);
      receiver.onResult(result);
    } catch (RuntimeException e) {
      logger.atWarning().withCause(e).log("handleOnTrainingExamples() failed.");
      receiver.onResult(null);
    }
  }
}
