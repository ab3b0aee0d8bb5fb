/*
 * Implemented here by FirelogInstrumentationLogger, which sends each event, and by
 * NoOpInstrumentationLogger, which drops it.
 */
package com.google.android.libraries.internal.sampleads.logging;

import com.google.android.libraries.internal.sampleads.proto.AdServicesCallEventData;
import com.google.android.libraries.internal.sampleads.proto.AuctionServerCallEventData;

/** Receives the SDK's instrumentation events. */
public interface InstrumentationLogger {
  void logAdServicesApiCallEvent(AdServicesCallEventData eventData);

  void logAuctionServerCallEvent(AuctionServerCallEventData eventData);
}
