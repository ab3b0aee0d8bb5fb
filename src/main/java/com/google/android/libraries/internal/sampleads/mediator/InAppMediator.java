/*
 * Loads a mediatee's MediationAdapter by reflection in initializeMediateeAds, initializes it, and
 * then stores it. mediateAd passes each ad request straight to the stored adapter. Until
 * initialization succeeds the field stays null, and mediateAd reports a load failure to the
 * content listener instead. The adapter class is named by a string given at construction, so that
 * class must be loadable and have a no-argument constructor.
 */
package com.google.android.libraries.internal.sampleads.mediator;

import android.content.Context;

import com.google.android.libraries.internal.sampleads.ads.AdContentListener;
import com.google.android.libraries.internal.sampleads.ads.AdEventListener;
import com.google.android.libraries.internal.sampleads.ads.AdRequestOptions;
import com.google.android.libraries.internal.sampleads.ads.Mediator;
import com.google.android.libraries.internal.sampleads.mediation.AdapterInitializationOptions;
import com.google.android.libraries.internal.sampleads.mediation.MediationAdapter;
import com.google.common.flogger.GoogleLogger;

/** In-app mediator: mediates ad requests through the mediatee's adapter, loaded by class name. */
public final class InAppMediator implements Mediator {
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  private final Context context;
  private final AdapterInitializationOptions adapterInitializationOptions;
  private final String adapterName;

  /**
   * Null until initializeMediateeAds succeeds. If the adapter's initialize throws, it stays null.
   */
  private MediationAdapter adapter;

  public InAppMediator(
      Context context, AdapterInitializationOptions adapterInitializationOptions,
      String adapterName) {
    this.context = context;
    this.adapterInitializationOptions = adapterInitializationOptions;
    this.adapterName = adapterName;
  }

  /** Throws IllegalStateException when the adapter class can't be loaded. */
  @Override
  public void initializeMediateeAds() {
    MediationAdapter loadedAdapter;
    try {
      // forName, getDeclaredConstructor and newInstance throw ReflectiveOperationException
      // subtypes for a missing class, a missing constructor or a throwing constructor. asSubclass
      // throws ClassCastException when the class does not implement MediationAdapter.
      loadedAdapter =
          Class.forName(adapterName)
              .asSubclass(MediationAdapter.class)
              .getDeclaredConstructor()
              .newInstance();
    } catch (ReflectiveOperationException | ClassCastException e) {
      throw new IllegalStateException("Could not load the mediation adapter " + adapterName, e);
    }
    // Initialize before storing, so mediateAd never uses an adapter whose initialization did not
    // finish.
    loadedAdapter.initialize(context, adapterInitializationOptions);
    adapter = loadedAdapter;
    logger.atInfo().log("Initialized the mediation adapter %s", adapterName);
  }

  @Override
  public void mediateAd(
      Context windowContext,
      int width,
      int height,
      AdRequestOptions adRequestOptions,
      AdContentListener adContentListener,
      AdEventListener adEventListener) {
    // Reached before initializeMediateeAds is called, or after it threw.
    if (adapter == null) {
      adContentListener.onAdContentLoadFailed("MediateeAds has not been initialized.");
      return;
    }
    adapter.loadAd(
        windowContext, width, height, adRequestOptions, adContentListener, adEventListener);
  }
}
