/*
 * Sends each instrumentation event through a datatransport Transport to the CCT destination,
 * wrapped in a proto log message that also carries the SdkMetadata given at construction. The
 * constructor initializes TransportRuntime with the application context and then creates two
 * transports, one per log source. AdServices API call events go to one source and auction server
 * call events to the other. Both transports serialize their messages to proto bytes with
 * toByteArray.
 */
package com.google.android.libraries.internal.sampleads.logging;

import android.content.Context;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.TransportFactory;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.libraries.internal.sampleads.proto.AdServicesApiCallLog;
import com.google.android.libraries.internal.sampleads.proto.AdServicesCallEventData;
import com.google.android.libraries.internal.sampleads.proto.ApiCallLog;
import com.google.android.libraries.internal.sampleads.proto.AuctionServerCallEventData;
import com.google.android.libraries.internal.sampleads.proto.CallEventData;
import com.google.android.libraries.internal.sampleads.proto.SdkMetadata;

/** Sends the instrumentation events, with the SDK's metadata, to Firelog. */
public final class FirelogInstrumentationLogger implements InstrumentationLogger {
  /**
   * Log source names passed to getTransport. Each event type is sent under its own source.
   */
  private static final String ADSERVICES_API_CALL_LOG_SOURCE = "SAMPLE_ADS_ADSERVICES_API_CALL";
  private static final String API_CALL_LOG_SOURCE = "SAMPLE_ADS_API_CALL";
  /**
   * Marks the payload bytes as serialized protobuf.
   */
  private static final Encoding PROTO = Encoding.of("proto");

  /**
   * Attached unchanged to every event sent by either method.
   */
  private final SdkMetadata sdkMetadata;
  private final Transport<AdServicesApiCallLog> adServicesApiCallTransport;
  private final Transport<ApiCallLog> apiCallTransport;

  public FirelogInstrumentationLogger(Context context, SdkMetadata sdkMetadata) {
    this.sdkMetadata = sdkMetadata;
    // getInstance below needs the runtime initialized first. The application context keeps the
    // runtime from holding on to a shorter-lived context.
    TransportRuntime.initialize(context.getApplicationContext());
    TransportFactory transportFactory =
        TransportRuntime.getInstance().newFactory(CCTDestination.INSTANCE);
    this.adServicesApiCallTransport =
        transportFactory.getTransport(
            ADSERVICES_API_CALL_LOG_SOURCE,
            AdServicesApiCallLog.class,
            PROTO,
            AdServicesApiCallLog::toByteArray);
    this.apiCallTransport =
        transportFactory.getTransport(
            API_CALL_LOG_SOURCE, ApiCallLog.class, PROTO, ApiCallLog::toByteArray);
  }

  @Override
  public void logAdServicesApiCallEvent(AdServicesCallEventData eventData) {
    // Combines the metadata and the event data into one AdServicesApiCallLog per event.
    adServicesApiCallTransport.send(
        Event.ofData(
            AdServicesApiCallLog.newBuilder()
                .setSdkMetadata(sdkMetadata)
                .setAdservicesCallEventData(eventData)
                .build()));
  }

  @Override
  public void logAuctionServerCallEvent(AuctionServerCallEventData eventData) {
    // Auction server data sits inside a CallEventData, and the builder is passed to the setter
    // directly.
    apiCallTransport.send(
        Event.ofData(
            ApiCallLog.newBuilder()
                .setSdkMetadata(sdkMetadata)
                .setCallEventData(
                    CallEventData.newBuilder().setAuctionServerCallEventData(eventData))
                .build()));
  }
}
