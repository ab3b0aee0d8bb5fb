/*
 * Interface for getting ads from a mediatee SDK, with initialization kept apart from each ad
 * request.
 */
package com.google.android.libraries.internal.sampleads.ads;

import android.content.Context;

/** Gets ads from a mediatee SDK. */
public interface Mediator {
  void initializeMediateeAds();

  /**
   * Content results and click events go to separate listeners.
   */
  void mediateAd(
      Context windowContext,
      int width,
      int height,
      AdRequestOptions adRequestOptions,
      AdContentListener adContentListener,
      AdEventListener adEventListener);
}
