package com.google.android.libraries.internal.sampleads;

import android.content.Context;
import android.os.Build;

import com.google.android.libraries.internal.sampleads.ads.AdContentListener;
import com.google.android.libraries.internal.sampleads.ads.AdEventListener;
import com.google.android.libraries.internal.sampleads.ads.AdFetcher;
import com.google.android.libraries.internal.sampleads.ads.AdRequestOptions;
import com.google.android.libraries.internal.sampleads.ads.AdSource;
import com.google.android.libraries.internal.sampleads.ads.AdSourceUtils;
import com.google.android.libraries.internal.sampleads.ads.ClientPackageUtil;
import com.google.android.libraries.internal.sampleads.ads.Config;
import com.google.android.libraries.internal.sampleads.ads.Mediator;
import com.google.android.libraries.internal.sampleads.ads.MraidJsLoader;
import com.google.android.libraries.internal.sampleads.customaudience.AdSelectorProvider;
import com.google.android.libraries.internal.sampleads.customaudience.CustomAudienceSimulatorProvider;
import com.google.android.libraries.internal.sampleads.logging.AdServicesLogger;
import com.google.android.libraries.internal.sampleads.logging.InstrumentationLogger;
import com.google.android.libraries.internal.sampleads.logging.InstrumentationLoggerProvider;
import com.google.android.libraries.internal.sampleads.measurement.RegistrarProvider;
import com.google.android.libraries.internal.sampleads.measurement.SourceRegistrar;
import com.google.android.libraries.internal.sampleads.mediation.AdapterInitializationOptions;
import com.google.android.libraries.internal.sampleads.mediator.InAppMediator;
import com.google.android.libraries.internal.sampleads.mediator.RuntimeMediator;
import com.google.android.libraries.internal.sampleads.odp.OdpRequestDistributor;
import com.google.android.libraries.internal.sampleads.odp.OdpRequestDistributorProvider;
import com.google.android.libraries.internal.sampleads.os.ProcessWrapper;
import com.google.android.libraries.internal.sampleads.proto.ProtectedAudienceMetadata;
import com.google.android.libraries.internal.sampleads.proto.SdkMetadata;
import com.google.android.libraries.internal.sampleads.signals.AdIdSignalCollector;
import com.google.android.libraries.internal.sampleads.signals.AppSetIdSignalCollector;
import com.google.android.libraries.internal.sampleads.signals.SignalManager;
import com.google.android.libraries.internal.sampleads.signals.TopicsSignalCollector;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.flogger.GoogleLogger;

import java.util.Properties;

/**
 * A simple SDK for demonstration purposes.
 *
 * <p>The Sample Ads SDK is a library that allows for the testing and demonstration of different
 * Android Privacy Sandbox APIs.
 */
public class SampleAds {

  /** A small shim interface to unit test the loading of ads. */
  @VisibleForTesting
  interface AdSourceProvider {
    AdSource createAdSource(Context context, Properties properties, String customAdHtml);
  }

  /**
   * Fully qualified name of the mediatee ads adapter class in the mediatee SDK to be used by the
   * mediator.
   */
  private static final String MEDIATEE_ADS_ADAPTER_NAME =
      "com.google.android.libraries.internal.mediateeads.MediateeAdsAdapter";
  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  private static final String SAMPLE_ADS_SDK_NAME = "com.google.android.libraries.internal.sampleads";
  private static final String MRAID_JS_PATH = "ads/mraid_banner_v1.txt";

  private static AdFetcher adFetcher;
  private static OdpRequestDistributor odpRequestDistributor;
  private static SourceRegistrar sourceRegistrar;

  private static Properties properties;

  private SampleAds() {
    // Prevent instantiation of this type
  }

  /**
   * Listener for SDK initialization events.
   *
   * <p>Apps must implement this interface to be notified that the SDK has finished initializing.
   */
  public interface InitializationListener {
    /** Called once the SDK has finished initialization. */
    void onInitializationComplete();

    /**
     * Called when the SDK initialization has failed.
     *
     * @param errorMessage A message describing the initialization failure.
     */
    void onInitializationFailed(String errorMessage);
  }

  @VisibleForTesting
  static SourceRegistrar getSourceRegistrar() {
    // Fails before initializeInternal has run and after reset.
    Preconditions.checkState(
        sourceRegistrar != null, "getSourceRegistrar must only be called once initialized");
    return sourceRegistrar;
  }

  @VisibleForTesting
  static OdpRequestDistributor getOdpRequestDistributor() {
    Preconditions.checkState(
        odpRequestDistributor != null,
        "getOdpRequestDistributor must only be called once initialized");
    return odpRequestDistributor;
  }

  /**
   * Initializes the SDK with the specified initialization options and listener. Creates an
   * instrumentation logger using created SDK metadata, then calls {@link #initialize(Context,
   * InitializationOptions, InstrumentationLogger, InitializationListener)}
   *
   * <p><b>NOTE:</b> SDK initialization must be done once before the app starts loading ads. Do not
   * call this method repeatedly throughout the app.
   *
   * @param context An Android context.
   * @param initializationOptions Options used to configure the SDK.
   * @param listener A listener for SDK initialization events.
   */
  public static void initialize(
      Context context, InitializationOptions initializationOptions, InitializationListener listener) {
    // The logger is built from the same options before any other SDK state is created.
    initialize(
        context,
        initializationOptions,
        createInstrumentationLogger(context, initializationOptions),
        listener);
  }

  /**
   * Initializes the SDK with the specified initialization options, listener, and instrumentation
   * logger.
   *
   * <p><b>NOTE:</b> SDK initialization must be done once before the app starts loading ads. Do not
   * call this method repeatedly throughout the app.
   *
   * @param context An Android context.
   * @param initializationOptions Options used to configure the SDK.
   * @param instrumentationLogger A customized instrumentation logger
   * @param listener A listener for SDK initialization events.
   */
  public static void initialize(
      Context context,
      InitializationOptions initializationOptions,
      InstrumentationLogger instrumentationLogger,
      InitializationListener listener) {

    AdServicesLogger adServicesLogger = new AdServicesLogger(context, instrumentationLogger);

    // createAppOpenRegistrar creates odpRequestDistributor, which initializeInternal later hands
    // to AdFetcher; without it, initializeInternal would pass a null distributor.
    initializeInternal(
        context,
        initializationOptions,
        listener,
        createAppOpenRegistrar(context, initializationOptions, adServicesLogger),
        new SignalManager(),
        createMediator(context, initializationOptions, new ProcessWrapper()),
        adServicesLogger);
  }

  /**
   * Initializes the SDK once its dependencies are ready.
   *
   * <p>Loads the SDK-wide configs and the MRAID js, registers the signal collectors, initializes
   * mediation and creates the ad fetcher.
   */
  @VisibleForTesting
  static void initializeInternal(
      Context context,
      InitializationOptions initializationOptions,
      InitializationListener listener,
      AppOpenRegistrar appOpenRegistrar,
      SignalManager signalCollectorManager,
      Mediator mediator,
      AdServicesLogger adServicesLogger) {
    // Loaded first because loadAd passes these properties to every ad source it creates.
    properties = Config.loadProperties(context, R.raw.config);

    // This runs outside the try below, so an exception here reaches the caller instead of
    // onInitializationFailed.
    sourceRegistrar =
        RegistrarProvider.createSourceRegistrar(
            context, initializationOptions.isMeasurementEnabled(), adServicesLogger);
    // A failed MRAID load is only logged, and initialization continues without it.
    try {
      MraidJsLoader.loadMraidJs(context, MRAID_JS_PATH);
    } catch (Exception e) {
      logger.atWarning().withCause(e).log("initialize: Failed to load mraid js");
    }

    // Computed before the try because onAppOpen also needs it after the try, whether or not
    // initialization succeeded.
    String clientPackageName = ClientPackageUtil.getClientPackageName(context);
    // Any RuntimeException in this block is reported through onInitializationFailed. adFetcher
    // then stays as it was (null on a first call), so loadAd keeps throwing.
    try {
      registerSignalCollectors(
          context, initializationOptions, signalCollectorManager, adServicesLogger);

      // mediator is null when mediation is disabled in the options.
      if (mediator != null) {
        mediator.initializeMediateeAds();
      }

      // odpRequestDistributor must already exist here. It is created by createAppOpenRegistrar
      // before this method is entered.
      adFetcher = new AdFetcher(
          signalCollectorManager,
          AdSelectorProvider.createAdSelectorAsync(context, clientPackageName,
              initializationOptions.isProtectedAudienceEnabled(),
              initializationOptions.isProtectedAudienceWebViewCheckEnabled(),
              initializationOptions.getProtectedAudienceAuctionServerUri(), adServicesLogger),
          sourceRegistrar,
          odpRequestDistributor,
          mediator,
          initializationOptions.isProtectedAudienceReportImpressionEnabled(),
          initializationOptions.isProtectedAudiencePhase2Enabled());
      // Signalled only after adFetcher is assigned, so loadAd may be called from this callback.
      listener.onInitializationComplete();

    } catch (RuntimeException e) {
      // Treat any init exception as init failure, i.e., init should not throw.
      listener.onInitializationFailed(e.getMessage());
    }
    // Runs even when initialization failed above.
    appOpenRegistrar.onAppOpen(clientPackageName);
  }

  static Mediator createMediator(
      Context context, InitializationOptions initializationOptions, ProcessWrapper processWrapper) {
    if (!initializationOptions.isMediationEnabled()) {
      // Callers must accept a null mediator. initializeInternal skips mediatee initialization in
      // that case.
      return null;
    }

    AdapterInitializationOptions adapterInitializationOptions =
        AdapterInitializationOptions.builder()
            .setIapcEnabled(initializationOptions.isIapcEnabled())
            .setTopicsEnabled(initializationOptions.isTopicsEnabled())
            .setMeasurementEnabled(initializationOptions.isMeasurementEnabled())
            .setProtectedAudienceEnabled(initializationOptions.isProtectedAudienceEnabled())
            .setProtectedAudienceReportImpressionEnabled(initializationOptions.isProtectedAudienceReportImpressionEnabled())
            .setProtectedAudienceWebViewCheckEnabled(initializationOptions.isProtectedAudienceWebViewCheckEnabled())
            .setProtectedAudiencePhase2Enabled(initializationOptions.isProtectedAudiencePhase2Enabled())
            .setProtectedAudienceAuctionServerUri(
                initializationOptions.getProtectedAudienceAuctionServerUri())
            .setInstrumentationEnabled(initializationOptions.isInstrumentationEnabled())
            .setOnDevicePersonalizationEnabled(initializationOptions.isOnDevicePersonalizationEnabled())
            .build();

    // The runtime mediator is used only on API 34 or later when running inside the SDK sandbox.
    // Everything else gets the in-app mediator with the named adapter class.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && processWrapper.isSdkSandbox()) {
      return new RuntimeMediator(context, adapterInitializationOptions);
    } else {
      return new InAppMediator(
          context, adapterInitializationOptions, /* adapterName= */ MEDIATEE_ADS_ADAPTER_NAME);
    }
  }

  private static InstrumentationLogger createInstrumentationLogger(
      Context context, InitializationOptions options) {
    SdkMetadata sdkMetadata =
        SdkMetadata.newBuilder()
            .setClientPackageName(ClientPackageUtil.getClientPackageName(context))
            .setIsTopicsEnabled(options.isTopicsEnabled())
            .setIsProtectedAudienceEnabled(options.isProtectedAudienceEnabled())
            .setIsMeasurementEnabled(options.isMeasurementEnabled())
            .setIsIapcEnabled(options.isIapcEnabled())
            .setIsMediationEnabled(options.isMediationEnabled())
            .setProtectedAudienceMetadata(
                ProtectedAudienceMetadata.newBuilder()
                    .setIsWebViewCheckEnabled(options.isProtectedAudienceWebViewCheckEnabled())
                    .setIsReportImpressionEnabled(options.isProtectedAudienceReportImpressionEnabled())
                    .setIsPhase2Enabled(options.isProtectedAudiencePhase2Enabled())
                    .build())
            .build();

    return InstrumentationLoggerProvider.createLogger(
        context, options.isInstrumentationEnabled(), sdkMetadata);
  }

  /**
   * The distributor is created before getOdpRequestDistributor is called, so its state check
   * passes.
   */
  private static AppOpenRegistrar createAppOpenRegistrar(
      Context context, InitializationOptions initializationOptions, AdServicesLogger adServicesLogger) {

    // The distributor must exist before it is handed to the AppOpenRegistrar.
    createOdpRequestDistributor(context, initializationOptions);

    return new AppOpenRegistrar(
        CustomAudienceSimulatorProvider.createCustomAudienceSimulator(context,
            initializationOptions.isProtectedAudienceEnabled(),
            initializationOptions.isProtectedAudiencePhase2Enabled(), adServicesLogger),
        RegistrarProvider.createTriggerRegistrar(
            context, initializationOptions.isMeasurementEnabled(), adServicesLogger),
        getOdpRequestDistributor());
  }

  private static void createOdpRequestDistributor(
      Context context, InitializationOptions initializationOptions) {
    // Created once. A repeated initialize keeps the first distributor and its on-device
    // personalization setting until reset clears it.
    if (odpRequestDistributor == null) {
      odpRequestDistributor =
          OdpRequestDistributorProvider.createOdpRequestDistributor(
              context, initializationOptions.isOnDevicePersonalizationEnabled());
    }
  }

  private static void registerSignalCollectors(
      Context context, InitializationOptions initializationOptions,
      SignalManager signalCollectorManager,
      AdServicesLogger adServicesLogger) {

      // "topics", "adid" and "appsetid" are the keys the signal manager stores each collector
      // under.
      if (initializationOptions.isTopicsEnabled()) {
        signalCollectorManager.registerSignalCollector(
            "topics",
            TopicsSignalCollector.create(context, SAMPLE_ADS_SDK_NAME, adServicesLogger));
      }

      // Both identifier collectors are registered together, or neither is.
      if (initializationOptions.isIapcEnabled()) {
        signalCollectorManager.registerSignalCollector(
            "adid", AdIdSignalCollector.create(context, adServicesLogger));
        signalCollectorManager.registerSignalCollector(
            "appsetid", AppSetIdSignalCollector.create(context, adServicesLogger));
      }
  }

  /**
   * Loads an ad of the given size (in display pixels).
   *
   * @param context An Android context.
   * @param adWidthPx the width of the banner in display pixels.
   * @param adHeightPx the height of the banner in display pixels.
   * @param adRequestOptions return ads with the requested configuration.
   * @param adContentListener a listener to get the loaded content.
   * @param adEventPublisher an event publisher to get ad events.
   */
  static void loadAd(
      Context context,
      int adWidthPx,
      int adHeightPx,
      AdRequestOptions adRequestOptions,
      AdContentListener adContentListener,
      AdEventListener adEventPublisher) {
    loadAd(context, adWidthPx, adHeightPx, adRequestOptions, adContentListener, adEventPublisher,
        AdSourceUtils::createAdSource);
  }

  /**
   * Entry point for loading ads with the ability to control what form of ad source is created.
   *
   * @param context An Android context.
   * @param adWidthPx the width of the banner in display pixels.
   * @param adHeightPx the height of the banner in display pixels.
   * @param adRequestOptions ad request options
   * @param adContentListener a listener to get the loaded content.
   * @param adEventPublisher an event publisher to get ad events.
   * @param adSourceProvider An ad source provider that creates the ad source for the request
   */
  @VisibleForTesting
  static void loadAd(Context context, int adWidthPx, int adHeightPx,
      AdRequestOptions adRequestOptions,
      AdContentListener adContentListener, AdEventListener adEventPublisher,
      AdSourceProvider adSourceProvider) {
    // adFetcher is null before initialization, after a failed first initialization, and after
    // reset.
    if (adFetcher == null) {
      throw new IllegalStateException("Cannot call loadAd before SampleAds is initialized");
    }

    String customAdHtml = adRequestOptions.getCustomAdHtml();

    // properties is non-null here, because it is assigned before adFetcher in initializeInternal.
    AdSource adSource = adSourceProvider.createAdSource(context, properties, customAdHtml);

    adFetcher.fetchAd(context, adWidthPx, adHeightPx, customAdHtml, adSource, adContentListener,
        adEventPublisher);
  }

  /**
   * Clears all static state so the next initialize creates a new distributor and registrar.
   */
  @VisibleForTesting
  static void reset() {
    adFetcher = null;
    sourceRegistrar = null;
    odpRequestDistributor = null;
    properties = null;
  }
}
