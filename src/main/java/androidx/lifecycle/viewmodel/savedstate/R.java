package androidx.lifecycle.viewmodel.savedstate;

import com.google.wireless.android.adservices.sample_ads.sdk.RPackage;

public final class R {
  public static final class id {
    public static int view_tree_saved_state_registry_owner;
    public static int view_tree_view_model_store_owner;

    static {
      int packageId = RPackage.packageId;
      view_tree_saved_state_registry_owner = 458853 + packageId;
      view_tree_view_model_store_owner = packageId + 458854;
    }
  }
}
