/*
 * Tests AdServicesLogger's mapping of API call outcomes to AdServicesCallEventData result codes.
 * It also tests the mapping of auction server error messages to error reasons. The logger gets a
 * ConnectivityManager, an InstrumentationLogger that captures API events, and a ProcessWrapper
 * that reports running in the SDK sandbox. One success and one empty success are logged first,
 * then one failure for each table row. Captured event i + 2 is then checked against row i.
 */
package com.google.android.libraries.internal.sampleads.logging;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.LimitExceededException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import com.google.android.libraries.internal.sampleads.os.ProcessWrapper;
import com.google.android.libraries.internal.sampleads.proto.AdServicesApiName;
import com.google.android.libraries.internal.sampleads.proto.AdServicesCallEventData;
import com.google.android.libraries.internal.sampleads.proto.AuctionServerCallEventData;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdServicesLoggerTest {
  /**
   * Holds events in logging order: index 0 is the success, 1 the empty success, and 2 onward the
   * failures in table order.
   */
  private final List<AdServicesCallEventData> logged = new ArrayList<>();
  private final AdServicesLogger logger =
      new AdServicesLogger(
          (ConnectivityManager)
              RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE),
          new InstrumentationLogger() {
            @Override
            public void logAdServicesApiCallEvent(AdServicesCallEventData eventData) {
              logged.add(eventData);
            }

            @Override
            public void logAuctionServerCallEvent(AuctionServerCallEventData eventData) {}
          },
          new ProcessWrapper() {
            @Override
            public boolean isSdkSandbox() {
              // Always true, which is why isSdkRuntimeEnabled is expected to be true in the logged
              // event.
              return true;
            }
          });

  @Test
  public void logsSuccessEmptySuccessAndFailureResultCodes() {
    // Each row pairs a Throwable with the expected status suffix. Messages pick among results for
    // the same type: SecurityException with the permission text gives PERMISSION_NOT_REQUESTED,
    // and without a message UNKNOWN_SECURITY_EXCEPTION. IllegalStateException with no message
    // gives ILLEGAL_STATE, but with "other" UNKNOWN_ILLEGAL_STATE. TransactionTooLargeException
    // extends RemoteException, yet maps to its own status rather than BINDER_FAILURE.
    Object[][] failures = {
      {new InvalidObjectException("x"), "INVALID_OBJECT"},
      {new TimeoutException(), "TIMEOUT"},
      {new SecurityException("Caller is not authorized to call this API. Permission was not "
          + "requested."), "PERMISSION_NOT_REQUESTED"},
      {new SecurityException("Caller is not authorized to call this API. Caller is not allowed."),
          "CALLER_NOT_ALLOWED"},
      {new SecurityException("Caller is not allowed to perform this operation on behalf of the "
          + "given package."), "UNAUTHORIZED"},
      {new SecurityException(), "UNKNOWN_SECURITY_EXCEPTION"},
      {new IOException(), "IO_ERROR"},
      {new LimitExceededException("Server rate limit exceeded."), "SERVER_RATE_LIMIT_REACHED"},
      {new LimitExceededException(), "RATE_LIMIT_REACHED"},
      {new IllegalStateException("Service is not available."), "SERVICE_NOT_AVAILABLE"},
      {new IllegalStateException("Background thread is not allowed to call this service."),
          "BACKGROUND_CALLER"},
      {new IllegalStateException("AdServices activity is disabled."),
          "ADSERVICES_ACTIVITY_DISABLED"},
      {new IllegalStateException(), "ILLEGAL_STATE"},
      {new IllegalStateException("other"), "UNKNOWN_ILLEGAL_STATE"},
      {new IllegalArgumentException("Failed to encrypt responses."), "ENCRYPTION_FAILURE"},
      {new IllegalArgumentException(), "INVALID_ARGUMENT"},
      {new NoClassDefFoundError(), "API_NOT_FOUND"},
      {new ClassNotFoundException(), "API_NOT_FOUND"},
      {new TransactionTooLargeException(), "BINDER_TRANSACTION_TOO_LARGE"},
      {new RemoteException(), "BINDER_FAILURE"},
      {new RuntimeException(), "UNKNOWN"},
    };
    AdServicesApiName api = AdServicesApiName.API_NAME_GET_ADID;
    // 1,999,999 ns is just under 2 ms, and the expected duration of 1 ms shows it is truncated
    // rather than rounded.
    logger.logSuccessfulAdServicesApiCallEvent(api, Duration.ofNanos(1_999_999));
    logger.logEmptySuccessfulAdServicesApiCallEvent(api, Duration.ZERO);
    for (Object[] failure : failures) {
      logger.logFailedAdServicesApiCallEvent(api, Duration.ZERO, (Throwable) failure[0]);
    }

    assertEquals(1, logged.get(0).getApiDurationMs());
    assertEquals(true, logged.get(0).getIsSdkRuntimeEnabled());
    assertEquals("STATUS_SUCCESS", logged.get(0).getResultCode().name());
    assertEquals("STATUS_EMPTY_SUCCESS", logged.get(1).getResultCode().name());
    for (int i = 0; i < failures.length; i++) {
      // The failing row's exception text is the assertion message, so a mismatch names its row.
      assertEquals(
          failures[i][0].toString(),
          "STATUS_" + failures[i][1],
          logged.get(i + 2).getResultCode().name());
    }
  }

  @Test
  public void getAuctionServerErrorReason_firstMatchingFragmentWins() {
    // A null or unmatched message gives UNKNOWN. The first message also contains "Invalid key ID
    // provided", yet maps to EMPTY_CIPHERTEXT, so the ciphertext fragment is checked before the
    // key ID one.
    String[][] reasons = {
      {null, "UNKNOWN"},
      {"boom", "UNKNOWN"},
      {"Invalid key ID provided; protected_auction_ciphertext must be non-null",
          "INVALID_ARG_EMPTY_CIPHERTEXT"},
      {"Invalid key ID provided", "INVALID_ARG_INVALID_KEY_ID"},
      {"Unable to get private key", "INVALID_ARG_MISSING_PRIVATE_KEY"},
      {"Unsupported client type: X", "INVALID_ARG_UNSUPPORTED_CLIENT_TYPE"},
      {"Malformed OHTTP encapsulated request", "INVALID_ARG_MALFORMED_REQUEST"},
    };
    for (String[] reason : reasons) {
      assertEquals(
          "SERVER_RESPONSE_" + reason[1],
          AdServicesLogger.getAuctionServerErrorReason(reason[0]).name());
    }
  }
}
