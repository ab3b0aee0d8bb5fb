/*
 * Declares one callback method for each kind of event the SDK reports to the app.
 */
package com.google.android.libraries.internal.sampleads.api

import androidx.privacysandbox.tools.PrivacySandboxCallback

/** Receives the SDK's instrumentation events in the app. */
@PrivacySandboxCallback
interface LogEventReceiver {
  /**
   * Durations are in milliseconds.
   */
  fun onAdservicesCallEvent(
    apiName: AdServicesApiName,
    resultCode: AdServicesResultCode,
    apiDurationMs: Int,
    hasNetworkAccess: Boolean,
  )

  /**
   * The call reports HTTP and gRPC codes separately, and the sizes are in bytes.
   */
  fun onAuctionServerCallEvent(
    serverUri: String,
    httpResponseCode: Int,
    grpcResponseCode: Int,
    errorReason: AuctionServerErrorReason,
    serverCallDurationMs: Int,
    requestSizeBytes: Int,
    responseSizeBytes: Int,
  )
}
