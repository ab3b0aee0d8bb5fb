/*
 * Wraps AdIdManagerFutures.getAdIdAsync in AdServicesSignals.call, so each collection is timed and
 * logged under API_NAME_GET_ADID and resolves to the id string. create stores whatever from
 * returns, including null. At collection time require turns a null manager into a failed future,
 * which is logged as a failed call.
 */
package com.google.android.libraries.internal.sampleads.signals;

import android.content.Context;

import androidx.privacysandbox.ads.adservices.java.adid.AdIdManagerFutures;

import com.google.android.libraries.internal.sampleads.logging.AdServicesLogger;
import com.google.android.libraries.internal.sampleads.proto.AdServicesApiName;
import com.google.common.util.concurrent.ListenableFuture;

/** Collects the advertising id. */
public final class AdIdSignalCollector implements SignalCollector {
  private final AdIdManagerFutures adIdManager;
  private final AdServicesLogger adServicesLogger;

  /**
   * Private, so instances come only from create.
   */
  private AdIdSignalCollector(AdIdManagerFutures adIdManager, AdServicesLogger adServicesLogger) {
    this.adIdManager = adIdManager;
    this.adServicesLogger = adServicesLogger;
  }

  public static AdIdSignalCollector create(Context context, AdServicesLogger adServicesLogger) {
    return new AdIdSignalCollector(AdIdManagerFutures.from(context), adServicesLogger);
  }

  @Override
  public ListenableFuture<Object> collectSignal() {
    // With limited ad tracking the id is zeroed out, which counts as an empty success.
    return AdServicesSignals.call(
        AdServicesApiName.API_NAME_GET_ADID,
        adServicesLogger,
        () -> AdServicesSignals.require(adIdManager, "AdId").getAdIdAsync(),
        adId -> adId.isLimitAdTrackingEnabled(),
        adId -> adId.getAdId());
  }
}
