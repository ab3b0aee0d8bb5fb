/*
 * Logs named latencies for a few fixed user journeys as lines such as
 * "cuj_latency_BANNER_AD_LOAD:120", with the time in milliseconds. The public methods only choose
 * the journey name; the nested holder does the formatting and writes only when fine-level logging
 * is enabled.
 */
package com.google.android.libraries.internal.sampleads.logging;

import com.google.common.flogger.GoogleLogger;

import java.time.Duration;

/** CujLatencyLogger is used to log latencies of internal CUJs. */
public final class CujLatencyLogger {
  private static final String CUJ_LATENCY_PREFIX = "cuj_latency_";
  private static final String CUJ_INITIALIZE_SDK = "INITIALIZE_SDK";
  private static final String CUJ_BANNER_AD_LOAD = "BANNER_AD_LOAD";
  private static final String CUJ_BANNER_AD_CONTENT_LOAD = "BANNER_AD_CONTENT_LOAD";

  public static void logInitializeLatency(Duration timeTaken) {
    ForTimingCollector.logCujLatency(CUJ_INITIALIZE_SDK, timeTaken);
  }

  public static void logBannerAdLoadLatency(Duration timeTaken) {
    ForTimingCollector.logCujLatency(CUJ_BANNER_AD_LOAD, timeTaken);
  }

  public static void logBannerAdContentLoadLatency(Duration timeTaken) {
    ForTimingCollector.logCujLatency(CUJ_BANNER_AD_CONTENT_LOAD, timeTaken);
  }

  /**
   * Holds only static methods and is never instantiated.
   */
  private CujLatencyLogger() {}

  /**
   * The holder's logger is created when it is first used, on the first latency call.
   */
  private static class ForTimingCollector {
    private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

    /**
     * The journey name is appended to the prefix, and the duration is written in whole
     * milliseconds.
     */
    private static void logCujLatency(String cujName, Duration timeTaken) {
      if (logger.atFine().isEnabled()) {
        logger.atInfo().log("%s:%d", CUJ_LATENCY_PREFIX + cujName, timeTaken.toMillis());
      }
    }
  }
}
