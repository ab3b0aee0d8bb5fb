package com.google.wireless.android.adservices.sample_ads.sdk;

/**
 * packageId is not final; R.raw copies it once at class initialization.
 */
public final class RPackage {
  // Base added to every resource id of this SDK.
  public static int packageId = 0x7f000000;
}
