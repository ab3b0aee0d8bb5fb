package com.google.android.libraries.internal.sampleads.odp;

import android.view.InputEvent;

/** OdpRequestDistributor distributes the calls to the OdpClient based on relevant conditions. */
public interface OdpRequestDistributor {
  /**
   * packageName selects the parameters used to schedule training.
   */
  void onSdkInitialized(String packageName);

  void onAdContentLoaded();

  void onAdClicked(InputEvent inputEvent);
}
