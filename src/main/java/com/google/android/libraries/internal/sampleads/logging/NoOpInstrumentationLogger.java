/*
 * Implements InstrumentationLogger with empty methods, so callers can log every event without
 * anything leaving the process.
 */
package com.google.android.libraries.internal.sampleads.logging;

import com.google.android.libraries.internal.sampleads.proto.AdServicesCallEventData;
import com.google.android.libraries.internal.sampleads.proto.AuctionServerCallEventData;

/** Drops every event. */
public final class NoOpInstrumentationLogger implements InstrumentationLogger {
  @Override
  public void logAdServicesApiCallEvent(AdServicesCallEventData eventData) {}

  @Override
  public void logAuctionServerCallEvent(AuctionServerCallEventData eventData) {}
}
