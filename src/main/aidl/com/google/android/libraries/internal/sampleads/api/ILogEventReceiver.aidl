package com.google.android.libraries.internal.sampleads.api;

// Enum values travel as their ordinal in the api enums.
oneway interface ILogEventReceiver {
  void onAdservicesCallEvent(int apiName, int resultCode, int apiDurationMs,
      boolean hasNetworkAccess);
  void onAuctionServerCallEvent(String serverUri, int httpResponseCode, int grpcResponseCode,
      int errorReason, int serverCallDurationMs, int requestSizeBytes, int responseSizeBytes);
}
