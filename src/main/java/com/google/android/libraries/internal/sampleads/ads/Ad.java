package com.google.android.libraries.internal.sampleads.ads;

import android.view.View;

/** A loaded ad. */
public interface Ad {
  /** The view that shows the ad. */
  View getView();

  /** Tells the ad that its size has changed. */
  void notifySizeChange(int width, int height);
}
