/*
 * Mediates ad requests through a separately loaded sandbox SDK, and initializeMediateeAds must run
 * before any ad can be served. It asks the controller for the SDK, wraps the returned binder into
 * the shared mediateeAdsSdk field, and starts asynchronous initialization with flags copied from
 * the adapter options. mediateAd reads that field and refuses requests while it is null. Otherwise
 * it builds a SandboxedSdkView on the main thread, asks the SDK to load an ad, and reports the
 * filled view and clicks to the caller's listeners.
 */
package com.google.android.libraries.internal.sampleads.mediator;

import android.app.sdksandbox.LoadSdkException;
import android.app.sdksandbox.SandboxedSdk;
import android.app.sdksandbox.sdkprovider.SdkSandboxController;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.OutcomeReceiver;
import android.view.View;

import androidx.privacysandbox.ui.client.view.SandboxedSdkView;

import com.google.android.libraries.internal.mediateeads.api.InitializationOptions;
import com.google.android.libraries.internal.mediateeads.api.MediateeAdsSdk;
import com.google.android.libraries.internal.mediateeads.api.MediateeAdsSdkFactory;
import com.google.android.libraries.internal.sampleads.ads.Ad;
import com.google.android.libraries.internal.sampleads.ads.AdContentListener;
import com.google.android.libraries.internal.sampleads.ads.AdEventListener;
import com.google.android.libraries.internal.sampleads.ads.AdRequestOptions;
import com.google.android.libraries.internal.sampleads.ads.Mediator;
import com.google.android.libraries.internal.sampleads.mediation.AdapterInitializationOptions;
import com.google.common.flogger.GoogleLogger;

/**
 * Runtime mediator for mediating ad requests through the Mediatee Sandbox SDK {@code
 * com.google.android.libraries.internal.mediateeads}.
 */
public final class RuntimeMediator implements Mediator {
  /**
   * Matches the literal LoadedSdkFallbackReceiver filters on, so its fallback finds an SDK loaded
   * under this name.
   */
  private static final String MEDIATEE_SDK_NAME = "com.google.android.libraries.internal.mediateeads";
  static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  private final AdapterInitializationOptions adapterInitializationOptions;
  private final MediateeAdsSdkController mediateeAdsSdkController;
  private final SdkFactoryWrapper sdkFactoryWrapper;
  /**
   * Main-thread handler, because the SandboxedSdkView that mediateAd creates is a View.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Stays null until the load callback wraps the binder, and it is assigned before initializeAsync
   * reports its outcome.
   */
  private MediateeAdsSdk mediateeAdsSdk;

  /**
   * Package-private so the controller and factory interfaces can be replaced by other
   * implementations.
   */
  RuntimeMediator(
      AdapterInitializationOptions adapterInitializationOptions,
      MediateeAdsSdkController mediateeAdsSdkController,
      SdkFactoryWrapper sdkFactoryWrapper) {
    this.adapterInitializationOptions = adapterInitializationOptions;
    this.mediateeAdsSdkController = mediateeAdsSdkController;
    this.sdkFactoryWrapper = sdkFactoryWrapper;
  }

  public RuntimeMediator(
      Context context, AdapterInitializationOptions adapterInitializationOptions) {
    // Default wiring: loads through the context's SdkSandboxController and uses the factory's
    // wrapToMediateeAdsSdk method as the SdkFactoryWrapper.
    this(
        adapterInitializationOptions,
        new SdkSandboxMediateeAdsSdkController(context),
        MediateeAdsSdkFactory.INSTANCE::wrapToMediateeAdsSdk);
  }

  @Override
  public void initializeMediateeAds() {
    OutcomeReceiver<SandboxedSdk, LoadSdkException> receiver =
        new OutcomeReceiver<SandboxedSdk, LoadSdkException>() {
          @Override
          public void onResult(SandboxedSdk sandboxedMediateeSdk) {
            IBinder mediateeInterface = sandboxedMediateeSdk.getInterface();
            mediateeAdsSdk = sdkFactoryWrapper.wrapToMediateeAdsSdk(mediateeInterface);
            // Each adapter flag is copied positionally, and the auction server URI is passed as
            // its string form. The result is only logged, and a failure leaves mediateeAdsSdk set.
            mediateeAdsSdk.initializeAsync(
                new InitializationOptions(
                    adapterInitializationOptions.isIapcEnabled(),
                    adapterInitializationOptions.isTopicsEnabled(),
                    adapterInitializationOptions.isMeasurementEnabled(),
                    adapterInitializationOptions.isProtectedAudienceEnabled(),
                    adapterInitializationOptions.isProtectedAudienceReportImpressionEnabled(),
                    adapterInitializationOptions.isProtectedAudienceWebViewCheckEnabled(),
                    adapterInitializationOptions.isProtectedAudiencePhase2Enabled(),
                    adapterInitializationOptions.getProtectedAudienceAuctionServerUri().toString(),
                    adapterInitializationOptions.isInstrumentationEnabled(),
                    adapterInitializationOptions.isOnDevicePersonalizationEnabled()),
                result -> {
                  if (result.getSuccess()) {
                    logger.atInfo().log("Initialized MediateeAds SDK");
                  } else {
                    logger.atWarning().log(
                        "Could not initialize MediateeAds SDK: %s", result.getFailureMessage());
                  }
                });
          }

          @Override
          public void onError(LoadSdkException error) {
            // Reached only after the fallback lookup also failed, so mediateeAdsSdk stays null and
            // later mediateAd calls fail through the null check.
            logger.atWarning().log("Could not find the loaded MediateeAds SDK");
          }
        };
    mediateeAdsSdkController.fetchMediateeAdsSdk(receiver);
  }

  @Override
  public void mediateAd(
      Context windowContext,
      int width,
      int height,
      AdRequestOptions adRequestOptions,
      AdContentListener adContentListener,
      AdEventListener adEventListener) {
    // Reports failure through the content listener rather than throwing, so callers always get a
    // load outcome.
    if (mediateeAdsSdk == null) {
      logger.atWarning().log("mediateAd cannot be called before initializing MediateeAds");
      adContentListener.onAdContentLoadFailed("MediateeAds has not been initialized.");
      return;
    }

    // View creation and the load request run later on the main looper, so the listeners are called
    // after this method returns.
    handler.post(
        () -> {
          // Built from the application context rather than the window context itself.
          SandboxedSdkView sandboxedSdkView =
              new SandboxedSdkView(windowContext.getApplicationContext());
          // The first callback forwards clicks to the event listener. The second receives the UI
          // adapter, attaches it to the view, and only then reports the wrapped view as loaded
          // content.
          mediateeAdsSdk.loadAdAsync(
              new com.google.android.libraries.internal.mediateeads.api.AdRequestOptions(
                  adRequestOptions.getCustomAdHtml()),
              () -> {
                logger.atInfo().log("MediateeAd received an ad click");
                adEventListener.onAdClicked();
              },
              adapter -> {
                sandboxedSdkView.setAdapter(adapter);
                adContentListener.onAdContentLoaded(new RuntimeMediateeAd(sandboxedSdkView));
              });
        });
  }

  /**
   * Exposes the sandboxed view as an Ad, and size changes are logged without resizing anything.
   */
  private static final class RuntimeMediateeAd implements Ad {
    private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

    private final SandboxedSdkView sandboxedSdkView;

    RuntimeMediateeAd(SandboxedSdkView sandboxedSdkView) {
      this.sandboxedSdkView = sandboxedSdkView;
    }

    @Override
    public View getView() {
      return sandboxedSdkView;
    }

    @Override
    public void notifySizeChange(int width, int height) {
      logger.atInfo().log("Logging size change for ad.");
    }
  }

  interface MediateeAdsSdkController {
    void fetchMediateeAdsSdk(OutcomeReceiver<SandboxedSdk, LoadSdkException> receiver);
  }

  interface SdkFactoryWrapper {
    MediateeAdsSdk wrapToMediateeAdsSdk(IBinder iBinder);
  }

  /**
   * The default controller of {@link RuntimeMediator}: loads the mediatee SDK through the context's
   * {@link SdkSandboxController}, falling back to the already loaded SDK.
   */
  static final class SdkSandboxMediateeAdsSdkController implements MediateeAdsSdkController {
    private final Context context;

    SdkSandboxMediateeAdsSdkController(Context context) {
      this.context = context;
    }

    @Override
    public void fetchMediateeAdsSdk(OutcomeReceiver<SandboxedSdk, LoadSdkException> receiver) {
      // The load result is delivered on the context's main executor, and LoadedSdkFallbackReceiver
      // turns a load error into success when the SDK is already loaded.
      SdkSandboxController controller = context.getSystemService(SdkSandboxController.class);
      controller.loadSdk(
          MEDIATEE_SDK_NAME,
          new Bundle(),
          context.getMainExecutor(),
          new LoadedSdkFallbackReceiver(receiver, controller));
    }
  }
}
