/*
 * Chooses which InstrumentationLogger API call events go to. A Firelog-backed logger is returned
 * only when the global usage and diagnostics setting equals 1 and the caller allows
 * instrumentation; otherwise a no-op logger is returned, and the reason is logged at fine level.
 */
package com.google.android.libraries.internal.sampleads.logging;

import android.content.Context;
import android.provider.Settings;

import com.google.android.libraries.internal.sampleads.proto.SdkMetadata;
import com.google.common.flogger.GoogleLogger;

/** Provides a InstrumentationLogger based on usage and diagnostics setting. */
public final class InstrumentationLoggerProvider {

  private static final String USAGE_AND_DIAGNOSTICS_CHECKBOX_NAME = "multi_cb";

  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  /** Returns Instrumentation Logger with user opt-in considered. */
  public static InstrumentationLogger createLogger(
      Context context,
      boolean canPerformApiInstrumentationLogging,
      SdkMetadata sdkSpecificMetadata) {
    // If user has not opted in, return NoOpLogger regardless
    if (!isUserOptedIn(context)) {
      logger.atFine().log(
          "Usage & Diagnostics Checkbox is not enabled. "
              + "Firelog instrumentation of API calls will be disabled.");
      return new NoOpInstrumentationLogger();
    }
    // Checked after the opt-in, so an opted-out user gets the no-op logger whatever this flag
    // says.
    if (!canPerformApiInstrumentationLogging) {
      logger.atFine().log("Instrumentation disabled for SampleAds.");
      return new NoOpInstrumentationLogger();
    }
    return new FirelogInstrumentationLogger(context, sdkSpecificMetadata);
  }

  /**
   * Only the value 1 counts as opted in; any other value, or a missing setting that throws
   * SettingNotFoundException, returns false.
   */
  private static boolean isUserOptedIn(Context context) {
    try {
      return Settings.Global.getInt(
              context.getContentResolver(), USAGE_AND_DIAGNOSTICS_CHECKBOX_NAME)
          == 1;
    } catch (Settings.SettingNotFoundException e) {
      logger.atFine().withCause(e).log("Couldn't read checkbox setting.");
    }
    return false;
  }

  private InstrumentationLoggerProvider() {}
}
