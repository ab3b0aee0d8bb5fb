/*
 * Records the outcomes of ad API calls as structured events and hands them to an
 * InstrumentationLogger, which may send them or drop them depending on how it was built. Each call
 * event combines the API name, a result code, the duration in milliseconds, whether the process is
 * an SDK sandbox and whether the active network is validated at the moment of logging. For
 * failures, the result code comes from the exception's type and, for some types, its exact
 * message. A separate static helper maps auction server error text to a reason, while auction
 * server events themselves pass through unchanged.
 */
package com.google.android.libraries.internal.sampleads.logging;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.LimitExceededException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import com.google.android.libraries.internal.sampleads.os.ProcessWrapper;
import com.google.android.libraries.internal.sampleads.proto.AdServicesApiName;
import com.google.android.libraries.internal.sampleads.proto.AdServicesCallEventData;
import com.google.android.libraries.internal.sampleads.proto.AdServicesResultCode;
import com.google.android.libraries.internal.sampleads.proto.AuctionServerCallEventData;
import com.google.android.libraries.internal.sampleads.proto.AuctionServerErrorReason;
import com.google.android.libraries.internal.sampleads.proto.SdkMetadata;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Strings;

import java.time.Duration;
import java.util.Objects;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.util.concurrent.TimeoutException;

/** AdServicesLogger is used to log internal API calls. */
public final class AdServicesLogger {

  /**
   * Substrings looked for in auction server error text; matching uses contains, so surrounding
   * text in the message does not stop a match.
   */
  private static final String UNSUPPORTED_CLIENT_TYPE_ERROR_MESSAGE_FRAGMENT =
      "Unsupported client type";

  private static final String INVALID_KEY_ID_ERROR_MESSAGE_FRAGMENT = "Invalid key ID provided";

  private static final String EMPTY_CIPHERTEXT_ERROR_MESSAGE_FRAGMENT =
      "protected_auction_ciphertext must be non-null";

  private static final String MISSING_PRIVATE_KEY_ERROR_MESSAGE_FRAGMENT =
      "Unable to get private key";

  private static final String MALFORMED_ENCAPSULATED_REQUEST_ERROR_MESSAGE_FRAGMENT =
      "Malformed OHTTP encapsulated request";

  /**
   * Exact messages compared against SecurityException text; a message that differs in any way, or
   * is null, falls through to the generic security code.
   */
  private static final String SECURITY_EXCEPTION_PERMISSION_NOT_REQUESTED_ERROR_MESSAGE =
      "Caller is not authorized to call this API. Permission was not requested.";

  private static final String SECURITY_EXCEPTION_CALLER_NOT_ALLOWED_ERROR_MESSAGE =
      "Caller is not authorized to call this API. Caller is not allowed.";

  private static final String SECURITY_EXCEPTION_CALLER_NOT_ALLOWED_ON_BEHALF_ERROR_MESSAGE =
      "Caller is not allowed to perform this operation on behalf of the given package.";

  /**
   * Exact IllegalStateException messages; each maps to its own result code.
   */
  private static final String ILLEGAL_STATE_BACKGROUND_CALLER_ERROR_MESSAGE =
      "Background thread is not allowed to call this service.";

  private static final String ILLEGAL_STATE_ACTIVITY_DISABLED_ERROR_MESSAGE =
      "AdServices activity is disabled.";

  private static final String ILLEGAL_STATE_EXCEPTION_ERROR_MESSAGE = "Service is not available.";

  /**
   * Only checked on IllegalArgumentException, where it selects the encryption failure code over
   * the generic invalid argument code.
   */
  private static final String ENCRYPTION_FAILURE_MESSAGE = "Failed to encrypt responses.";

  /**
   * Only checked on LimitExceededException, to tell a server-side rate limit from a local one.
   */
  private static final String SERVER_RATE_LIMIT_REACHED_ERROR_MESSAGE =
      "Server rate limit exceeded.";

  public static final int UNSET_INT_FIELD = -1;

  /**
   * Read once from ProcessWrapper at construction and copied into every call event, so it is not
   * rechecked per call.
   */
  private final boolean isSdkRuntimeEnabled;

  private final ConnectivityManager connectivityManager;

  private final InstrumentationLogger instrumentationLogger;

  public AdServicesLogger(
      Context context,
      boolean canPerformApiInstrumentationLogging,
      SdkMetadata sdkSpecificMetadata) {
    // The provider reads the opt-in setting and the caller flag once here, so later changes to
    // either do not affect this instance.
    this(
        context,
        InstrumentationLoggerProvider.createLogger(
            context, canPerformApiInstrumentationLogging, sdkSpecificMetadata));
  }

  public AdServicesLogger(Context context, InstrumentationLogger instrumentationLogger) {
    // Looks up the connectivity service from the context; it is queried on every logged call.
    this(
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE),
        instrumentationLogger,
        new ProcessWrapper());
  }

  /**
   * Takes all collaborators directly so tests can supply their own connectivity manager, logger
   * and process check.
   */
  @VisibleForTesting
  AdServicesLogger(
      ConnectivityManager connectivityManager,
      InstrumentationLogger instrumentationLogger,
      ProcessWrapper processWrapper) {
    this.connectivityManager = connectivityManager;
    this.instrumentationLogger = instrumentationLogger;
    this.isSdkRuntimeEnabled = processWrapper.isSdkSandbox();
  }

  /** Logs a successful AdServices API Logging Event. */
  public void logSuccessfulAdServicesApiCallEvent(
      AdServicesApiName adServicesApiName, Duration duration) {
    // Duration is cut to whole milliseconds before the int cast, so 1.9 ms is logged as 1; network
    // state is read now, not when the API call started.
    instrumentationLogger.logAdServicesApiCallEvent(
        AdServicesCallEventData.newBuilder()
            .setApiName(adServicesApiName)
            .setResultCode(AdServicesResultCode.STATUS_SUCCESS)
            .setIsSdkRuntimeEnabled(isSdkRuntimeEnabled)
            .setApiDurationMs((int) duration.toMillis())
            .setHasNetworkAccess(hasNetworkAccess())
            .build());
  }

  /** Logs an Empty successful AdServices API call event. */
  public void logEmptySuccessfulAdServicesApiCallEvent(
      AdServicesApiName adServicesApiName, Duration duration) {
    // Same event as a plain success except for the STATUS_EMPTY_SUCCESS result code.
    instrumentationLogger.logAdServicesApiCallEvent(
        AdServicesCallEventData.newBuilder()
            .setApiName(adServicesApiName)
            .setResultCode(AdServicesResultCode.STATUS_EMPTY_SUCCESS)
            .setIsSdkRuntimeEnabled(isSdkRuntimeEnabled)
            .setApiDurationMs((int) duration.toMillis())
            .setHasNetworkAccess(hasNetworkAccess())
            .build());
  }

  /** Logs a failed AdServices API call event. */
  public void logFailedAdServicesApiCallEvent(
      AdServicesApiName adServicesApiName, Duration duration, Throwable throwable) {

    // The result code is derived from the throwable's type and message by
    // getAdServicesApiErrorResultCode.
    instrumentationLogger.logAdServicesApiCallEvent(
        AdServicesCallEventData.newBuilder()
            .setApiName(adServicesApiName)
            .setResultCode(getAdServicesApiErrorResultCode(throwable))
            .setIsSdkRuntimeEnabled(isSdkRuntimeEnabled)
            .setApiDurationMs((int) duration.toMillis())
            .setHasNetworkAccess(hasNetworkAccess())
            .build());
  }

  /** Logs an auction server and auction server client interaction event. */
  public void logAuctionServerCallEvent(AuctionServerCallEventData auctionServerCallEventData) {
    instrumentationLogger.logAuctionServerCallEvent(auctionServerCallEventData);
  }

  /**
   * Tests the fragments in a fixed order and returns the first match, so a message holding two
   * fragments gets the earlier one; for example, text containing "Invalid key ID provided" yields
   * INVALID_KEY_ID. Null, empty or unmatched text gives SERVER_RESPONSE_UNKNOWN.
   */
  public static AuctionServerErrorReason getAuctionServerErrorReason(String errorMessage) {
    if (Strings.isNullOrEmpty(errorMessage)) {
      return AuctionServerErrorReason.SERVER_RESPONSE_UNKNOWN;
    }

    if (errorMessage.contains(AdServicesLogger.EMPTY_CIPHERTEXT_ERROR_MESSAGE_FRAGMENT)) {
      return AuctionServerErrorReason.SERVER_RESPONSE_INVALID_ARG_EMPTY_CIPHERTEXT;
    }

    if (errorMessage.contains(AdServicesLogger.INVALID_KEY_ID_ERROR_MESSAGE_FRAGMENT)) {
      return AuctionServerErrorReason.SERVER_RESPONSE_INVALID_ARG_INVALID_KEY_ID;
    }

    if (errorMessage.contains(AdServicesLogger.MISSING_PRIVATE_KEY_ERROR_MESSAGE_FRAGMENT)) {
      return AuctionServerErrorReason.SERVER_RESPONSE_INVALID_ARG_MISSING_PRIVATE_KEY;
    }

    if (errorMessage.contains(AdServicesLogger.UNSUPPORTED_CLIENT_TYPE_ERROR_MESSAGE_FRAGMENT)) {
      return AuctionServerErrorReason.SERVER_RESPONSE_INVALID_ARG_UNSUPPORTED_CLIENT_TYPE;
    }

    if (errorMessage.contains(
        AdServicesLogger.MALFORMED_ENCAPSULATED_REQUEST_ERROR_MESSAGE_FRAGMENT)) {
      return AuctionServerErrorReason.SERVER_RESPONSE_INVALID_ARG_MALFORMED_REQUEST;
    }

    return AuctionServerErrorReason.SERVER_RESPONSE_UNKNOWN;
  }

  /**
   * Branch order matters: InvalidObjectException is an IOException and
   * TransactionTooLargeException is a RemoteException, so each is tested before its parent type to
   * keep its own code. A null throwable fails every instanceof test and yields STATUS_UNKNOWN.
   */
  private static AdServicesResultCode getAdServicesApiErrorResultCode(Throwable throwable) {
    if (throwable instanceof InvalidObjectException) {
      return AdServicesResultCode.STATUS_INVALID_OBJECT;
    } else if (throwable instanceof TimeoutException) {
      return AdServicesResultCode.STATUS_TIMEOUT;
    } else if (throwable instanceof SecurityException) {
      // Objects.equals is null-safe, so a SecurityException without a message reaches
      // STATUS_UNKNOWN_SECURITY_EXCEPTION instead of throwing.
      if (Objects.equals(throwable.getMessage(), SECURITY_EXCEPTION_PERMISSION_NOT_REQUESTED_ERROR_MESSAGE)) {
        return AdServicesResultCode.STATUS_PERMISSION_NOT_REQUESTED;
      } else if (Objects.equals(throwable.getMessage(), SECURITY_EXCEPTION_CALLER_NOT_ALLOWED_ERROR_MESSAGE)) {
        return AdServicesResultCode.STATUS_CALLER_NOT_ALLOWED;
      } else if (Objects.equals(
          throwable.getMessage(), SECURITY_EXCEPTION_CALLER_NOT_ALLOWED_ON_BEHALF_ERROR_MESSAGE)) {
        return AdServicesResultCode.STATUS_UNAUTHORIZED;
      }
      return AdServicesResultCode.STATUS_UNKNOWN_SECURITY_EXCEPTION;
    } else if (throwable instanceof IOException) {
      return AdServicesResultCode.STATUS_IO_ERROR;
    } else if (throwable instanceof IllegalStateException) {
      // LimitExceededException is itself an IllegalStateException, so it must be handled inside
      // this branch before the message checks.
      if (throwable instanceof LimitExceededException) {
        if (Objects.equals(throwable.getMessage(), SERVER_RATE_LIMIT_REACHED_ERROR_MESSAGE)) {
          return AdServicesResultCode.STATUS_SERVER_RATE_LIMIT_REACHED;
        }
        return AdServicesResultCode.STATUS_RATE_LIMIT_REACHED;
      } else if (Objects.equals(throwable.getMessage(), ILLEGAL_STATE_EXCEPTION_ERROR_MESSAGE)) {
        return AdServicesResultCode.STATUS_SERVICE_NOT_AVAILABLE;
      } else if (Objects.equals(throwable.getMessage(), ILLEGAL_STATE_BACKGROUND_CALLER_ERROR_MESSAGE)) {
        return AdServicesResultCode.STATUS_BACKGROUND_CALLER;
      } else if (Objects.equals(throwable.getMessage(), ILLEGAL_STATE_ACTIVITY_DISABLED_ERROR_MESSAGE)) {
        return AdServicesResultCode.STATUS_ADSERVICES_ACTIVITY_DISABLED;
      }
      // Unmatched messages are split by presence: new IllegalStateException() gives
      // STATUS_ILLEGAL_STATE, while new IllegalStateException("x") gives
      // STATUS_UNKNOWN_ILLEGAL_STATE.
      if (throwable.getMessage() == null) {
        return AdServicesResultCode.STATUS_ILLEGAL_STATE;
      } else {
        return AdServicesResultCode.STATUS_UNKNOWN_ILLEGAL_STATE;
      }
    } else if (throwable instanceof IllegalArgumentException) {
      if (Objects.equals(throwable.getMessage(), ENCRYPTION_FAILURE_MESSAGE)) {
        return AdServicesResultCode.STATUS_ENCRYPTION_FAILURE;
      }
      return AdServicesResultCode.STATUS_INVALID_ARGUMENT;
    } else if (throwable instanceof NoClassDefFoundError
        || throwable instanceof IncompatibleClassChangeError
        || throwable instanceof ReflectiveOperationException) {
      return AdServicesResultCode.STATUS_API_NOT_FOUND;
    } else if (throwable instanceof TransactionTooLargeException) {
      return AdServicesResultCode.STATUS_BINDER_TRANSACTION_TOO_LARGE;
    } else if (throwable instanceof RemoteException) {
      return AdServicesResultCode.STATUS_BINDER_FAILURE;
    }

    return AdServicesResultCode.STATUS_UNKNOWN;
  }

  /**
   * Counts as network access only when the active network reports NET_CAPABILITY_VALIDATED; merely
   * being connected is not enough, and missing capabilities give false.
   */
  private boolean hasNetworkAccess() {
    NetworkCapabilities networkCapabilities =
        connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

    if (networkCapabilities == null) {
      return false;
    }

    return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
  }

  /**
   * Lets tests check which logger the provider chose.
   */
  @VisibleForTesting
  InstrumentationLogger getInstrumentationLogger() {
    return instrumentationLogger;
  }
}
