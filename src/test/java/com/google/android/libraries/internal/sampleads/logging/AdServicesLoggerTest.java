package com.google.android.libraries.internal.sampleads.logging;

import static com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode.STATUS_ADSERVICES_ACTIVITY_DISABLED;
import static com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode.STATUS_API_NOT_FOUND;
import static com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode.STATUS_BACKGROUND_CALLER;
import static com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode.STATUS_BINDER_FAILURE;
import static com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode.STATUS_BINDER_TRANSACTION_TOO_LARGE;
import static com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode.STATUS_CALLER_NOT_ALLOWED;
import static com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode.STATUS_EMPTY_SUCCESS;
import static com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode.STATUS_ENCRYPTION_FAILURE;
import static com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode.STATUS_ILLEGAL_STATE;
import static com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode.STATUS_INVALID_ARGUMENT;
import static com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode.STATUS_INVALID_OBJECT;
import static com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode.STATUS_IO_ERROR;
import static com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode.STATUS_PERMISSION_NOT_REQUESTED;
import static com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode.STATUS_RATE_LIMIT_REACHED;
import static com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode.STATUS_SERVER_RATE_LIMIT_REACHED;
import static com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode.STATUS_SERVICE_NOT_AVAILABLE;
import static com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode.STATUS_SUCCESS;
import static com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode.STATUS_TIMEOUT;
import static com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode.STATUS_UNAUTHORIZED;
import static com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode.STATUS_UNKNOWN;
import static com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode.STATUS_UNKNOWN_ILLEGAL_STATE;
import static com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode.STATUS_UNKNOWN_SECURITY_EXCEPTION;
import static com.google.android.libraries.internal.sampleads.proto.AuctionServerErrorReason.SERVER_RESPONSE_INVALID_ARG_EMPTY_CIPHERTEXT;
import static com.google.android.libraries.internal.sampleads.proto.AuctionServerErrorReason.SERVER_RESPONSE_INVALID_ARG_INVALID_KEY_ID;
import static com.google.android.libraries.internal.sampleads.proto.AuctionServerErrorReason.SERVER_RESPONSE_INVALID_ARG_MALFORMED_REQUEST;
import static com.google.android.libraries.internal.sampleads.proto.AuctionServerErrorReason.SERVER_RESPONSE_INVALID_ARG_MISSING_PRIVATE_KEY;
import static com.google.android.libraries.internal.sampleads.proto.AuctionServerErrorReason.SERVER_RESPONSE_INVALID_ARG_UNSUPPORTED_CLIENT_TYPE;
import static com.google.android.libraries.internal.sampleads.proto.AuctionServerErrorReason.SERVER_RESPONSE_UNKNOWN;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.LimitExceededException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import com.google.android.libraries.internal.sampleads.os.ProcessWrapper;
import com.google.android.libraries.internal.sampleads.proto.AdServicesApiName;
import com.google.android.libraries.internal.sampleads.proto.AdServicesCallEventData;
import com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode;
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
              return true;
            }
          });

  @Test
  public void logsSuccessEmptySuccessAndFailureResultCodes() {
    Object[][] failures = {
      {new InvalidObjectException("x"), STATUS_INVALID_OBJECT},
      {new TimeoutException(), STATUS_TIMEOUT},
      {new SecurityException("Caller is not authorized to call this API. Permission was not "
          + "requested."), STATUS_PERMISSION_NOT_REQUESTED},
      {new SecurityException("Caller is not authorized to call this API. Caller is not allowed."),
          STATUS_CALLER_NOT_ALLOWED},
      {new SecurityException("Caller is not allowed to perform this operation on behalf of the "
          + "given package."), STATUS_UNAUTHORIZED},
      {new SecurityException(), STATUS_UNKNOWN_SECURITY_EXCEPTION},
      {new IOException(), STATUS_IO_ERROR},
      {new LimitExceededException("Server rate limit exceeded."), STATUS_SERVER_RATE_LIMIT_REACHED},
      {new LimitExceededException(), STATUS_RATE_LIMIT_REACHED},
      {new IllegalStateException("Service is not available."), STATUS_SERVICE_NOT_AVAILABLE},
      {new IllegalStateException("Background thread is not allowed to call this service."),
          STATUS_BACKGROUND_CALLER},
      {new IllegalStateException("AdServices activity is disabled."),
          STATUS_ADSERVICES_ACTIVITY_DISABLED},
      {new IllegalStateException(), STATUS_ILLEGAL_STATE},
      {new IllegalStateException("other"), STATUS_UNKNOWN_ILLEGAL_STATE},
      {new IllegalArgumentException("Failed to encrypt responses."), STATUS_ENCRYPTION_FAILURE},
      {new IllegalArgumentException(), STATUS_INVALID_ARGUMENT},
      {new NoClassDefFoundError(), STATUS_API_NOT_FOUND},
      {new ClassNotFoundException(), STATUS_API_NOT_FOUND},
      {new TransactionTooLargeException(), STATUS_BINDER_TRANSACTION_TOO_LARGE},
      {new RemoteException(), STATUS_BINDER_FAILURE},
      {new RuntimeException(), STATUS_UNKNOWN},
    };
    AdServicesApiName api = AdServicesApiName.API_NAME_GET_ADID;
    logger.logSuccessfulAdServicesApiCallEvent(api, Duration.ofNanos(1_999_999));
    logger.logEmptySuccessfulAdServicesApiCallEvent(api, Duration.ZERO);
    for (Object[] failure : failures) {
      logger.logFailedAdServicesApiCallEvent(api, Duration.ZERO, (Throwable) failure[0]);
    }

    assertEquals(1, logged.get(0).getApiDurationMs());
    assertEquals(true, logged.get(0).getIsSdkRuntimeEnabled());
    assertEquals(STATUS_SUCCESS, logged.get(0).getResultCode());
    assertEquals(STATUS_EMPTY_SUCCESS, logged.get(1).getResultCode());
    for (int i = 0; i < failures.length; i++) {
      AdServicesResultCode resultCode = logged.get(i + 2).getResultCode();
      assertEquals(failures[i][0].toString(), failures[i][1], resultCode);
    }
  }

  @Test
  public void getAuctionServerErrorReason_firstMatchingFragmentWins() {
    assertEquals(SERVER_RESPONSE_UNKNOWN, AdServicesLogger.getAuctionServerErrorReason(null));
    assertEquals(SERVER_RESPONSE_UNKNOWN, AdServicesLogger.getAuctionServerErrorReason("boom"));
    assertEquals(
        SERVER_RESPONSE_INVALID_ARG_EMPTY_CIPHERTEXT,
        AdServicesLogger.getAuctionServerErrorReason(
            "Invalid key ID provided; protected_auction_ciphertext must be non-null"));
    assertEquals(
        SERVER_RESPONSE_INVALID_ARG_INVALID_KEY_ID,
        AdServicesLogger.getAuctionServerErrorReason("Invalid key ID provided"));
    assertEquals(
        SERVER_RESPONSE_INVALID_ARG_MISSING_PRIVATE_KEY,
        AdServicesLogger.getAuctionServerErrorReason("Unable to get private key"));
    assertEquals(
        SERVER_RESPONSE_INVALID_ARG_UNSUPPORTED_CLIENT_TYPE,
        AdServicesLogger.getAuctionServerErrorReason("Unsupported client type: X"));
    assertEquals(
        SERVER_RESPONSE_INVALID_ARG_MALFORMED_REQUEST,
        AdServicesLogger.getAuctionServerErrorReason("Malformed OHTTP encapsulated request"));
  }
}
