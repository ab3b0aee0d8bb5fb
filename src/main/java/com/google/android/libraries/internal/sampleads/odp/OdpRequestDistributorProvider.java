package com.google.android.libraries.internal.sampleads.odp;

import android.content.Context;
import android.os.Build;

/** Helper class to create the request distributor that fits the device's ODP support. */
public class OdpRequestDistributorProvider {
  private OdpRequestDistributorProvider() {}

  /**
   * Real requests are sent only when the feature flag is on, the SDK is at least TIRAMISU and the
   * APEX check passes; otherwise every event is dropped by a no-op distributor.
   */
  public static OdpRequestDistributor createOdpRequestDistributor(
      Context context, boolean isOdpFeatureEnabled) {
    if (isOdpFeatureEnabled
        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        && ApexVersionCheckUtil.isOdpAndAdServicesApexVersionSupported(context)) {
      return new RequestDistributorImpl(context);
    } else {
      return new NoOpRequestDistributor();
    }
  }
}
