/*
 * Implements the distributor by passing each event straight to the shared OdpClient, which it
 * fetches on every call using the stored context.
 */
package com.google.android.libraries.internal.sampleads.odp;

import android.content.Context;
import android.view.InputEvent;

/** Forwards SDK and ad events to the OdpClient. */
public class RequestDistributorImpl implements OdpRequestDistributor {
  private final Context context;

  public RequestDistributorImpl(Context context) {
    this.context = context;
  }

  @Override
  public void onSdkInitialized(String packageName) {
    // The returned future is dropped, so each forwarded call is fire-and-forget.
    OdpClient.getInstance(context).scheduleTraining(packageName);
  }

  @Override
  public void onAdContentLoaded() {
    OdpClient.getInstance(context).recordImpression();
  }

  @Override
  public void onAdClicked(InputEvent inputEvent) {
    OdpClient.getInstance(context).recordClick(inputEvent);
  }
}
