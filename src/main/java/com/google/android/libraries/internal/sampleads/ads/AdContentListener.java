package com.google.android.libraries.internal.sampleads.ads;

/** Hears whether the content of an ad has loaded. */
public interface AdContentListener {
  void onAdContentLoaded(Ad ad);

  void onAdContentLoadFailed(String errorMessage);
}
