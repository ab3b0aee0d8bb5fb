/*
 * Checks that ApexVersionCheckUtil accepts a device only when the ODP and AdServices packages are
 * both installed as APEXes at or above their minimum version codes from Constants. The install
 * helper writes both package infos into Robolectric's package manager, each time with a fresh pair
 * of versions and one shared APEX flag. This lets four cases run one after another in a single
 * test.
 */
package com.google.android.libraries.internal.sampleads.odp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApexVersionCheckUtilTest {
  private static final long ODP_MIN = Constants.ODP_APEX_MIN_VERSION_CODE_SUPPORTED;
  private static final long ADSERVICES_MIN = Constants.ADSERVICES_APEX_MIN_VERSION_CODE_SUPPORTED;

  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void bothApexesAreNeededAtTheirInclusiveMinimums() {
    // ODP is one below its minimum, so the check fails even though AdServices is exactly at its
    // own minimum.
    install(ODP_MIN - 1, ADSERVICES_MIN, true);
    assertFalse(ApexVersionCheckUtil.isOdpAndAdServicesApexVersionSupported(context));
    install(ODP_MIN, ADSERVICES_MIN - 1, true);
    assertFalse(ApexVersionCheckUtil.isOdpAndAdServicesApexVersionSupported(context));
    // Packages that carry the APEX names but are not APEXes don't count.
    install(ODP_MIN, ADSERVICES_MIN, false);
    assertFalse(ApexVersionCheckUtil.isOdpAndAdServicesApexVersionSupported(context));
    // Both versions are exactly at their minimums and the check passes, so both bounds are
    // inclusive.
    install(ODP_MIN, ADSERVICES_MIN, true);
    assertTrue(ApexVersionCheckUtil.isOdpAndAdServicesApexVersionSupported(context));
  }

  /**
   * Both names get the same isApex flag, and each name gets its own version.
   */
  private void install(long odpVersion, long adServicesVersion, boolean isApex) {
    for (String name : new String[] {Constants.ODP_APEX_NAME, Constants.ADSERVICES_APEX_NAME}) {
      PackageInfo info = new PackageInfo();
      info.packageName = name;
      info.isApex = isApex;
      info.setLongVersionCode(name.equals(Constants.ODP_APEX_NAME) ? odpVersion : adServicesVersion);
      shadowOf(context.getPackageManager()).installPackage(info);
    }
  }
}
