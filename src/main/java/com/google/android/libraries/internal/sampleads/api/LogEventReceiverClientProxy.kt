/*
 * Implements LogEventReceiver by making one call on the wrapped ILogEventReceiver for each event,
 * with the same arguments in the same order.
 */
package com.google.android.libraries.internal.sampleads.api

import android.content.Context

/** Forwards the SDK's log events to the app's ILogEventReceiver; enums travel as ordinals. */
class LogEventReceiverClientProxy(val remote: ILogEventReceiver, val context: Context) :
  LogEventReceiver {

  override fun onAdservicesCallEvent(
    apiName: AdServicesApiName,
    resultCode: AdServicesResultCode,
    apiDurationMs: Int,
    hasNetworkAccess: Boolean,
  ) {
    // The receiving side has only the ordinal indexes, so reordering the constants of either enum
    // changes what earlier values mean.
    remote.onAdservicesCallEvent(
      apiName.ordinal, resultCode.ordinal, apiDurationMs, hasNetworkAccess)
  }

  override fun onAuctionServerCallEvent(
    serverUri: String,
    httpResponseCode: Int,
    grpcResponseCode: Int,
    errorReason: AuctionServerErrorReason,
    serverCallDurationMs: Int,
    requestSizeBytes: Int,
    responseSizeBytes: Int,
  ) {
    // Only errorReason is converted. The URI, the codes, the duration and the sizes pass through
    // unchanged.
    remote.onAuctionServerCallEvent(
      serverUri,
      httpResponseCode,
      grpcResponseCode,
      errorReason.ordinal,
      serverCallDurationMs,
      requestSizeBytes,
      responseSizeBytes,
    )
  }
}
