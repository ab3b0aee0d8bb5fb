package com.google.android.libraries.internal.sampleads.customaudience;

import android.content.Context;

import androidx.privacysandbox.ads.adservices.java.customaudience.CustomAudienceManagerFutures;

import com.google.android.libraries.internal.sampleads.logging.AdServicesLogger;

/**
 * Creates the {@link CustomAudienceSimulator}. With Protected Audience off, or without the custom
 * audience API on the device, the simulator does nothing.
 */
public final class CustomAudienceSimulatorProvider {
  private CustomAudienceSimulatorProvider() {}

  public static CustomAudienceSimulator createCustomAudienceSimulator(
      Context context,
      boolean isPAEnabled,
      boolean isPhase2Enabled,
      AdServicesLogger adServicesLogger) {
    CustomAudienceManagerFutures customAudienceManager =
        isPAEnabled ? CustomAudienceManagerFutures.from(context) : null;
    return new CustomAudienceSimulator(
        customAudienceManager == null ? null : new CustomAudienceWrapper(customAudienceManager),
        isPhase2Enabled,
        adServicesLogger);
  }
}
