/*
 * Interface for producing an ad of a given size, with the ad reported back asynchronously.
 */
package com.google.android.libraries.internal.sampleads.ads;

import android.content.Context;

import com.google.android.libraries.internal.sampleads.ads.interceptors.ClickInterceptor;

/** Creates ads. */
public interface AdSource {
  /**
   * The result arrives through adContentListener, and sizes are in dips.
   */
  void createAd(
      Context windowContext,
      int widthInDips,
      int heightInDips,
      ClickInterceptor clickInterceptor,
      AdContentListener adContentListener);
}
