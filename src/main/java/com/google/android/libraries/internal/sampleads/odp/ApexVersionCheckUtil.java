/*
 * Reports whether both the on-device personalization and ad services APEX modules are installed at
 * or above their minimum version codes. It scans installed packages, including APEX ones, once. It
 * sets a flag per module when a package with the matching name, marked as APEX, meets its
 * threshold, and returns true as soon as both flags are set, otherwise false.
 */
package com.google.android.libraries.internal.sampleads.odp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

final class ApexVersionCheckUtil {
  private ApexVersionCheckUtil() {}

  public static boolean isOdpAndAdServicesApexVersionSupported(Context context) {
    List<PackageInfo> installedApexInfo =
        context
            .getPackageManager()
            .getInstalledPackages(
                PackageManager.PackageInfoFlags.of(PackageManager.MATCH_APEX));
    boolean isOdpApexSupported = false;
    boolean isAdServicesApexSupported = false;

    for (PackageInfo info : installedApexInfo) {
      if (info.packageName.equals(Constants.ODP_APEX_NAME) && info.isApex) {
        long odpApexVersionCode = info.getLongVersionCode();
        if (odpApexVersionCode >= Constants.ODP_APEX_MIN_VERSION_CODE_SUPPORTED) {
          isOdpApexSupported = true;
        }
      }
      if (info.packageName.equals(Constants.ADSERVICES_APEX_NAME) && info.isApex) {
        long adServicesApexVersionCode = info.getLongVersionCode();
        if (adServicesApexVersionCode >= Constants.ADSERVICES_APEX_MIN_VERSION_CODE_SUPPORTED) {
          isAdServicesApexSupported = true;
        }
      }

      // Checked inside the loop so the scan stops early once both modules qualify.
      if (isOdpApexSupported && isAdServicesApexSupported) {
        return true;
      }
    }
    return false;
  }

}
