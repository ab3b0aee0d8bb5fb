/*
 * Checks that an AdServicesLogger sends its events to the transport only when the global setting
 * "multi_cb" is 1 and the logger was built with instrumentation enabled. The test tries three
 * other cases and expects no events from any of them. Loggers are built inside
 * RecordingTransportRuntime.run, so their events land in that runtime's sent list, which the test
 * decodes. Each logEvents call makes two events: a successful Topics API call and an auction
 * server call with HTTP 500.
 */
package com.google.android.libraries.internal.sampleads.logging;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import com.google.android.datatransport.runtime.RecordingTransportRuntime;
import com.google.android.datatransport.runtime.RecordingTransportRuntime.Sent;
import com.google.android.libraries.internal.sampleads.proto.AdServicesApiCallLog;
import com.google.android.libraries.internal.sampleads.proto.AdServicesApiName;
import com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode;
import com.google.android.libraries.internal.sampleads.proto.ApiCallLog;
import com.google.android.libraries.internal.sampleads.proto.AuctionServerCallEventData;
import com.google.android.libraries.internal.sampleads.proto.SdkMetadata;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstrumentationLoggerProviderTest {
  /**
   * Each logger is built with this metadata, and both decoded logs must carry an equal value.
   */
  private static final SdkMetadata METADATA =
      SdkMetadata.newBuilder().setClientPackageName("com.example.app").build();

  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() {
    // The sent list is static and shared by every test in the JVM, so clearing it keeps events of
    // earlier tests out of the counts below.
    RecordingTransportRuntime.reset();
  }

  @Test
  public void firelogGetsEventsOnlyWhenUserOptedInAndInstrumentationEnabled() throws Throwable {
    // "multi_cb" has not been written yet, so this run covers the unset case; the next run covers
    // a value other than 1.
    logEvents(create(true));
    Settings.Global.putInt(context.getContentResolver(), "multi_cb", 2);
    logEvents(create(true));
    Settings.Global.putInt(context.getContentResolver(), "multi_cb", 1);
    // The setting is now 1, but instrumentation is off, so this run must still send nothing.
    logEvents(create(false));
    assertEquals(0, RecordingTransportRuntime.sent.size());

    // This is the only run with both the setting at 1 and instrumentation on.
    logEvents(create(true));

    // The two events arrive in the order logEvents made them: index 0 is the API call log and
    // index 1 is the auction call log.
    assertEquals(2, RecordingTransportRuntime.sent.size());
    Sent first = RecordingTransportRuntime.sent.get(0);
    // Joining the backend name and the encoding lets one assertion check both.
    assertEquals("cct/proto", first.backendName() + "/" + first.encoding());
    AdServicesApiCallLog adServicesLog = AdServicesApiCallLog.parseFrom(first.bytes());
    assertEquals(METADATA, adServicesLog.getSdkMetadata());
    assertEquals(
        AdServicesResultCode.STATUS_SUCCESS,
        adServicesLog.getAdservicesCallEventData().getResultCode());
    ApiCallLog apiCallLog = ApiCallLog.parseFrom(RecordingTransportRuntime.sent.get(1).bytes());
    assertEquals(METADATA, apiCallLog.getSdkMetadata());
    assertEquals(
        500, apiCallLog.getCallEventData().getAuctionServerCallEventData().getHttpResponseCode());
  }

  /**
   * The call order matters because the test reads the events back by index.
   */
  private static void logEvents(AdServicesLogger logger) {
    logger.logSuccessfulAdServicesApiCallEvent(
        AdServicesApiName.API_NAME_GET_TOPICS, Duration.ofMillis(7));
    logger.logAuctionServerCallEvent(
        AuctionServerCallEventData.newBuilder().setHttpResponseCode(500).build());
  }

  /**
   * Transports created inside run send to the recording runtime for as long as they live, so
   * events logged after run returns are still recorded. The one-element array carries the logger
   * out of the lambda, which cannot assign a local variable. The Callable<Void> must return a
   * value, hence null.
   */
  private AdServicesLogger create(boolean instrumentationEnabled) throws Throwable {
    AdServicesLogger[] logger = new AdServicesLogger[1];
    RecordingTransportRuntime.run(
        () -> {
          logger[0] = new AdServicesLogger(context, instrumentationEnabled, METADATA);
          return null;
        });
    return logger[0];
  }
}
