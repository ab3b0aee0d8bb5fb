/*
 * Supplies the app set id as a signal by handing the futures AppSetId manager to
 * AdServicesSignals.call, together with the API name used for logging and the logger. create looks
 * up the manager from a Context once. Each collectSignal call then issues a new request.
 */
package com.google.android.libraries.internal.sampleads.signals;

import android.content.Context;

import androidx.privacysandbox.ads.adservices.java.appsetid.AppSetIdManagerFutures;

import com.google.android.libraries.internal.sampleads.logging.AdServicesLogger;
import com.google.android.libraries.internal.sampleads.proto.AdServicesApiName;
import com.google.common.util.concurrent.ListenableFuture;

/** Collects the app set id. */
public final class AppSetIdSignalCollector implements SignalCollector {
  private final AppSetIdManagerFutures appSetIdManager;
  private final AdServicesLogger adServicesLogger;

  private AppSetIdSignalCollector(
      AppSetIdManagerFutures appSetIdManager, AdServicesLogger adServicesLogger) {
    this.appSetIdManager = appSetIdManager;
    this.adServicesLogger = adServicesLogger;
  }

  public static AppSetIdSignalCollector create(
      Context context, AdServicesLogger adServicesLogger) {
    return new AppSetIdSignalCollector(AppSetIdManagerFutures.from(context), adServicesLogger);
  }

  @Override
  public ListenableFuture<Object> collectSignal() {
    // require sits inside the supplier lambda, so it is checked each time call invokes the
    // supplier, not when the collector is built. The last two lambdas flag an empty id string and
    // turn a response into its id string.
    return AdServicesSignals.call(
        AdServicesApiName.API_NAME_GET_APPSETID,
        adServicesLogger,
        () -> AdServicesSignals.require(appSetIdManager, "AppSetId").getAppSetIdAsync(),
        appSetId -> appSetId.getId().isEmpty(),
        appSetId -> appSetId.getId());
  }
}
