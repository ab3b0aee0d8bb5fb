/*
 * Implements the request distributor with empty callbacks, so SDK initialization, ad loads and
 * clicks are accepted and ignored.
 */
package com.google.android.libraries.internal.sampleads.odp;

import android.view.InputEvent;

public class NoOpRequestDistributor implements OdpRequestDistributor {
  @Override
  public void onSdkInitialized(String appPackage) {}

  @Override
  public void onAdContentLoaded() {}

  @Override
  public void onAdClicked(InputEvent inputEvent) {}
}
