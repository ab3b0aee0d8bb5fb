package com.google.android.libraries.internal.sampleads.customaudience;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.privacysandbox.ads.adservices.java.adselection.AdSelectionManagerFutures;

import com.google.android.libraries.internal.sampleads.logging.AdServicesLogger;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Creates the {@link AdSelector}. The future fails when Protected Audience is off, when the device
 * has no ad selection API, or, with the WebView check on, when no WebView package is installed.
 */
public final class AdSelectorProvider {
  private AdSelectorProvider() {}

  public static ListenableFuture<AdSelector> createAdSelectorAsync(
      Context context,
      String clientPackageName,
      boolean isPAEnabled,
      boolean isWebViewCheckEnabled,
      Uri auctionServerUri,
      AdServicesLogger adServicesLogger) {
    if (!isPAEnabled) {
      return Futures.immediateFailedFuture(
          new IllegalStateException("Protected Audience is disabled"));
    }
    AdSelectionManagerFutures adSelectionManager = AdSelectionManagerFutures.from(context);
    if (adSelectionManager == null) {
      return Futures.immediateFailedFuture(
          new IllegalStateException("Protected Audience is not available on this device"));
    }
    AdSelector adSelector =
        new AdSelector(
            clientPackageName,
            new AdSelectionWrapper(adSelectionManager),
            new FledgeAuctionServerClient(),
            auctionServerUri,
            adServicesLogger);
    if (!isWebViewCheckEnabled) {
      return Futures.immediateFuture(adSelector);
    }
    // Ad selection runs its bidding and scoring scripts in WebView, so it needs a WebView package.
    return Futures.submit(
        () -> {
          if (WebView.getCurrentWebViewPackage() == null) {
            throw new IllegalStateException("No WebView package is installed");
          }
          return adSelector;
        },
        ContextCompat.getMainExecutor(context));
  }
}
