package com.google.android.libraries.internal.sampleads.ads.interceptors;

import android.view.InputEvent;

import com.google.android.libraries.internal.sampleads.ads.Ad;

/** Handles an input event on an ad. */
public interface Interceptor {
  /** The event may be null when the interaction has no input event. */
  void handle(Ad ad, InputEvent event);
}
