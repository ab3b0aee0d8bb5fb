package com.google.android.libraries.internal.sampleads.customaudience;

import com.google.android.libraries.internal.sampleads.logging.AdServicesLogger;
import com.google.common.flogger.GoogleLogger;

/**
 * Joins and leaves the test custom audiences at app open. Without a custom audience API it does
 * nothing.
 */
public final class CustomAudienceSimulator {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  /** Null when Protected Audience is off or missing. */
  private final CustomAudienceWrapper customAudienceWrapper;
  private final boolean isPhase2Enabled;
  private final AdServicesLogger adServicesLogger;

  CustomAudienceSimulator(
      CustomAudienceWrapper customAudienceWrapper,
      boolean isPhase2Enabled,
      AdServicesLogger adServicesLogger) {
    this.customAudienceWrapper = customAudienceWrapper;
    this.isPhase2Enabled = isPhase2Enabled;
    this.adServicesLogger = adServicesLogger;
  }

  /** Starts the custom audience loops in the background; with phase 2 also the fetch and join. */
  public void joinAndLeaveTestCustomAudiences(String callerPackageName) {
    if (customAudienceWrapper == null) {
      logger.atFine().log("Protected Audience is off or missing: no custom audiences joined");
      return;
    }
    FledgeClient.joinAndLeaveTestCustomAudiences(
        callerPackageName, customAudienceWrapper, isPhase2Enabled, adServicesLogger);
    if (isPhase2Enabled) {
      FledgeClient.fetchAndJoinTestCustomAudiences(
          callerPackageName, customAudienceWrapper, adServicesLogger);
    }
  }
}
