/*
 * Reports a click on an ad, with each later step isolated from the others. The AdEventListener is
 * told first. When an InputEvent is present, it is then given to the SourceRegistrar and the
 * OdpRequestDistributor. Each of those two calls has its own try block, so a RuntimeException from
 * one is logged and neither skips the other nor reaches the caller.
 */
package com.google.android.libraries.internal.sampleads.ads.interceptors;

import android.view.InputEvent;

import com.google.android.libraries.internal.sampleads.ads.Ad;
import com.google.android.libraries.internal.sampleads.ads.AdEventListener;
import com.google.android.libraries.internal.sampleads.measurement.SourceRegistrar;
import com.google.android.libraries.internal.sampleads.odp.OdpRequestDistributor;
import com.google.common.flogger.GoogleLogger;

/**
 * Interceptor used to handle clicks on an ad.
 *
 * <p>This class first notifies listeners of the click, then registers the click with the source
 * registrar and the ODP request distributor.
 */
public class ClickInterceptor implements Interceptor {
  private final OdpRequestDistributor odpRequestDistributor;
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  private final AdEventListener listener;
  private final SourceRegistrar sourceRegistrar;

  public ClickInterceptor(
      AdEventListener listener,
      SourceRegistrar sourceRegistrar,
      OdpRequestDistributor odpRequestDistributor) {
    this.listener = listener;
    this.sourceRegistrar = sourceRegistrar;
    this.odpRequestDistributor = odpRequestDistributor;
  }

  @Override
  public void handle(Ad ad, InputEvent event) {
    // Runs before the null check, so clicks without an event still reach the listener.
    listener.onAdClicked();
    // With no event there is nothing to register, so neither the registrar nor the distributor is
    // called.
    if (event == null) {
      logger.atInfo().log("No input event. Not registering click.");
      return;
    }
    try {
      sourceRegistrar.registerClick(event);
    } catch (RuntimeException e) {
      // Swallowed at fine level; only unchecked exceptions are caught here.
      logger.atFine().withCause(e).log("Could not call registerSource.");
    }

    try {
      odpRequestDistributor.onAdClicked(event);
    } catch (RuntimeException e) {
      logger.atFine().withCause(e).log("Got exception calling odpRequestDistributor.");
    }
  }
}
