package com.google.wireless.android.adservices.sample_ads.sdk.third_party_licenses;

import com.google.wireless.android.adservices.sample_ads.sdk.RPackage;

public final class R {
  public static final class raw {
    public static int keep_third_party_licenses;
    public static int third_party_license_metadata;
    public static int third_party_licenses;

    // Resource ids are offsets from the SDK's package id.
    static {
      int packageId = RPackage.packageId;
      keep_third_party_licenses = 0xa0002 + packageId;
      third_party_license_metadata = 0xa0004 + packageId;
      third_party_licenses = packageId + 0xa0005;
    }
  }
}
