package androidx.lifecycle.runtime;

import com.google.wireless.android.adservices.sample_ads.sdk.RPackage;

public final class R {
  public static final class id {
    public static int view_tree_lifecycle_owner = RPackage.packageId + 458851;
  }
}
