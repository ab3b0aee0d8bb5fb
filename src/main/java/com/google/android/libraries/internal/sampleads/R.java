package com.google.android.libraries.internal.sampleads;

import com.google.wireless.android.adservices.sample_ads.sdk.RPackage;

public final class R {
  public static final class raw {
    public static int config;
    public static int odp_adopter_data;

    static {
      int packageId = RPackage.packageId;
      config = 655361 + packageId;
      odp_adopter_data = packageId + 655363;
    }
  }

  public static final class string {
    public static int ad_install_text;
    public static int ad_text;
    public static int image_url;

    static {
      int packageId = RPackage.packageId;
      ad_install_text = 720896 + packageId;
      ad_text = 720897 + packageId;
      image_url = packageId + 720905;
    }
  }

  public static final class xml {
    public static int odpsettings = RPackage.packageId + 917504;
  }
}
