package com.google.android.libraries.internal.sampleads.ads;

/** Hears the events of a shown ad. */
public interface AdEventListener {
  void onAdClicked();
}
