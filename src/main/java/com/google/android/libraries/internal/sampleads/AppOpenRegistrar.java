package com.google.android.libraries.internal.sampleads;

import com.google.android.libraries.internal.sampleads.customaudience.CustomAudienceSimulator;
import com.google.android.libraries.internal.sampleads.measurement.TriggerRegistrar;
import com.google.android.libraries.internal.sampleads.odp.OdpRequestDistributor;

/** Runs the custom audience, measurement and ODP steps when an app open is registered. */
class AppOpenRegistrar {
  /**
   * Set once in the constructor; the same instances handle every app open.
   */
  private final CustomAudienceSimulator customAudienceSimulator;
  private final TriggerRegistrar triggerRegistrar;
  private final OdpRequestDistributor odpRequestDistributor;

  /**
   * constructor.
   *
   * @param customAudienceSimulator the CustomAudienceSimulator
   * @param triggerRegistrar the TriggerRegistrar for Measurement
   * @param odpRequestDistributor the OdpRequestDistributor
   */
  AppOpenRegistrar(
      CustomAudienceSimulator customAudienceSimulator,
      TriggerRegistrar triggerRegistrar,
      OdpRequestDistributor odpRequestDistributor) {
    this.customAudienceSimulator = customAudienceSimulator;
    this.triggerRegistrar = triggerRegistrar;
    this.odpRequestDistributor = odpRequestDistributor;
  }

  /** this is the logic to perform when an app open is registered */
  void onAppOpen(String appPackageName) {
    // Runs the three steps in this fixed order with the same package name; if one call throws, the
    // ones after it do not run for this app open.
    customAudienceSimulator.joinAndLeaveTestCustomAudiences(appPackageName);
    triggerRegistrar.registerConversion(appPackageName);
    odpRequestDistributor.onSdkInitialized(appPackageName);
  }
}
