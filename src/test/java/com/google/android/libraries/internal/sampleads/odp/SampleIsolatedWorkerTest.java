/*
 * Drives the IsolatedWorker that SampleIsolatedService returns, feeding it inputs built by
 * OdpServiceInputs the way the ODP service would hand them over. The request token passes each
 * scheduled training to the schedules list, so the tests can see what onExecute scheduled. Its
 * data access service answers every request with an error. Every worker call reports through an
 * OutcomeReceiver; await turns that into a blocking call with a five second limit, and execute and
 * onlyRow build on it.
 */
package com.google.android.libraries.internal.sampleads.odp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.adservices.ondevicepersonalization.DownloadCompletedOutput;
import android.adservices.ondevicepersonalization.ExecuteOutput;
import android.adservices.ondevicepersonalization.IsolatedServiceException;
import android.adservices.ondevicepersonalization.IsolatedWorker;
import android.adservices.ondevicepersonalization.OdpServiceInputs;
import android.adservices.ondevicepersonalization.TrainingExampleRecord;
import android.adservices.ondevicepersonalization.TrainingExamplesInput;
import android.adservices.ondevicepersonalization.TrainingExamplesOutput;
import android.content.ContentValues;
import android.federatedcompute.common.TrainingInterval;
import android.federatedcompute.common.TrainingOptions;
import android.os.OutcomeReceiver;
import android.os.PersistableBundle;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SampleIsolatedWorkerTest {
  /**
   * The scheduler callback writes to this list and the test reads it, so a thread-safe list keeps
   * both sides correct if they run on different threads. JUnit makes a new instance for each test,
   * so the list starts empty.
   */
  private final List<TrainingOptions> schedules = new CopyOnWriteArrayList<>();
  private IsolatedWorker worker;

  @Before
  public void setUp() {
    worker = new SampleIsolatedService().onRequest(OdpServiceInputs.requestToken(schedules::add));
  }

  @Test
  public void schedulesTraining_retainsDownloadedKeys_andBuildsTrainingExamples() throws Exception {
    // The test expects one log row with event "schedule_training" and one recurrent training for
    // "criteo_app_test_task". Its minimum interval must be 600_000 ms, which is ten minutes.
    ExecuteOutput output = execute(ScheduleTrainingAppParamsUtil.createScheduleTrainingAppParams(
        Constants.EAT_APP_PACKAGE_NAME));

    assertEquals("schedule_training", onlyRow(output).getAsString("event"));
    assertEquals(1, schedules.size());
    assertEquals("criteo_app_test_task", schedules.get(0).getPopulationName());
    TrainingInterval interval = schedules.get(0).getTrainingInterval();
    assertEquals(TrainingInterval.SCHEDULING_MODE_RECURRENT, interval.getSchedulingMode());
    assertEquals(600_000L, interval.getMinimumIntervalMillis());

    Map<String, byte[]> downloaded = new HashMap<>();
    downloaded.put("kept", new byte[] {1});
    // The null entry has a key but no content. Only "kept" is expected back among the retained
    // keys.
    downloaded.put("dropped", null);
    assertEquals(
        List.of("kept"),
        this.<DownloadCompletedOutput>await(
                receiver ->
                    worker.onDownloadCompleted(
                        OdpServiceInputs.downloadCompletedInput(downloaded), receiver))
            .getRetainedKeys());

    List<TrainingExampleRecord> records =
        this.<TrainingExamplesOutput>await(
                receiver ->
                    worker.onTrainingExamples(
                        new TrainingExamplesInput("criteo_app_test_task", "task", null, null),
                        receiver))
            .getTrainingExampleRecords();
    assertEquals(100, records.size());
    for (int i = 0; i < records.size(); i++) {
      assertEquals("token" + i, new String(records.get(i).getResumptionToken()));
    }
  }

  @Test
  public void onExecute_recordsImpressionAndClick_unknownGivesEmpty_missingOrBadTrainingGivesNull()
      throws Exception {
    assertEquals("impression", onlyRow(execute(operation("record_ad_impression"))).get("event"));
    PersistableBundle click = operation("record_ad_click");
    // The click row must carry this click_source value beside the event "click".
    click.putInt("click_source", 4098);
    ContentValues clickRow = onlyRow(execute(click));
    assertEquals("click 4098", clickRow.get("event") + " " + clickRow.get("click_source"));
    // An unknown operation still gives an output, but with no request log record.
    assertNull(execute(operation("other")).getRequestLogRecord());
    // With no operation key at all, the worker is expected to give a null output. The same holds
    // for scheduling mode 0 below.
    assertNull(execute(new PersistableBundle()));
    PersistableBundle badMode = ScheduleTrainingAppParamsUtil.createScheduleTrainingAppParams("a");
    badMode.putInt(ScheduleTrainingAppParamsUtil.SCHEDULING_MODE_KEY, 0);
    assertNull(execute(badMode));
    // None of these calls may schedule training.
    assertTrue(schedules.isEmpty());
  }

  /**
   * The bundle holds only the operation key, with none of the scheduling parameters.
   */
  private static PersistableBundle operation(String operation) {
    PersistableBundle params = new PersistableBundle();
    params.putString(ScheduleTrainingAppParamsUtil.OPERATION_TYPE_KEY, operation);
    return params;
  }

  /**
   * OdpServiceInputs serializes the params the way they travel from the app, under the app package
   * "com.example.app".
   */
  private ExecuteOutput execute(PersistableBundle params) throws Exception {
    return await(
        receiver ->
            worker.onExecute(OdpServiceInputs.executeInput("com.example.app", params), receiver));
  }

  /**
   * Fails the test unless the log record holds exactly one row.
   */
  private static ContentValues onlyRow(ExecuteOutput output) {
    List<ContentValues> rows = output.getRequestLogRecord().getRows();
    assertEquals(1, rows.size());
    return rows.get(0);
  }

  /**
   * If onError runs, get throws an ExecutionException wrapping the IsolatedServiceException. If
   * neither callback runs within five seconds, get throws a TimeoutException. Only the first
   * completion of the future counts.
   */
  private <T> T await(Consumer<OutcomeReceiver<T, IsolatedServiceException>> call)
      throws Exception {
    CompletableFuture<T> result = new CompletableFuture<>();
    call.accept(
        new OutcomeReceiver<T, IsolatedServiceException>() {
          @Override
          public void onResult(T value) {
            result.complete(value);
          }

          @Override
          public void onError(IsolatedServiceException e) {
            result.completeExceptionally(e);
          }
        });
    return result.get(5, TimeUnit.SECONDS);
  }
}
