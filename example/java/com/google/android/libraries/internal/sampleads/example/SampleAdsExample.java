package com.google.android.libraries.internal.sampleads.example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: plays the app and the host around the SDK, one part a method. Each part reads its
 * inputs from system properties (-Dname=value on the mvn command line) and prints one line per
 * result, "EXAMPLE part: what happened". The README shows how to run each part.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleAdsExample {

  static void print(String part, String what) {
    System.out.println("EXAMPLE " + part + ": " + what);
  }

  static String input(String name, String fallback) {
    return System.getProperty(name, fallback);
  }

  static boolean flag(String name, boolean fallback) {
    return Boolean.parseBoolean(System.getProperty(name, String.valueOf(fallback)));
  }

  // PART inApp (J1-J9, J14)

  /**
   * J1-J9 in the app (J4-J6 and J14 through the protectedAudience and odp parts): an app
   * initializes SampleAds, loads a banner into a SampleAdView and taps it. Prints the SDK's log
   * (FINE) and what the stand-ins saw. Inputs: -Dhtml (the custom ad HTML; empty: none, so the ad
   * server is asked), -DclientPackage (the app's package), -DuserTopics (the device's topic ids,
   * comma separated), -DloadBeforeInit, -DoptIn (Settings.Global multi_cb = 1), and the option
   * flags -Dtopics, -Diapc, -Dmeasurement, -Dinstrumentation (default true), -DprotectedAudience,
   * -Dphase2, -Dodp (default false).
   */
  @Test
  public void inApp() throws Throwable {
    String part = "inApp";
    String html = input("html", "<p>SampleAds <b>in-app</b> banner</p>");
    String clientPackage =
        input("clientPackage", "com.google.android.libraries.internal.wrapperclient");
    android.content.Context context =
        new android.content.ContextWrapper(org.robolectric.RuntimeEnvironment.getApplication()) {
          @Override
          public String getPackageName() {
            return clientPackage;
          }
        };
    // The ad server can't be reached here; fail fast rather than wait for the network.
    System.setProperty("sun.net.client.defaultConnectTimeout", "2000");
    System.setProperty("sun.net.client.defaultReadTimeout", "2000");
    java.lang.reflect.Method reset =
        com.google.android.libraries.internal.sampleads.SampleAds.class.getDeclaredMethod("reset");
    reset.setAccessible(true);
    reset.invoke(null);
    com.google.android.libraries.internal.sampleads.host.ShadowMeasurementManager.reset();
    com.google.android.libraries.internal.sampleads.host.ShadowTopicsManager.reset();
    com.google.android.libraries.internal.sampleads.host.ShadowAdIdManager.reset();
    com.google.android.libraries.internal.sampleads.host.ShadowAppSetIdManager.reset();
    com.google.android.datatransport.runtime.RecordingTransportRuntime.reset();
    for (String topic : input("userTopics", "10010,10097").split(",")) {
      if (!topic.isEmpty()) {
        com.google.android.libraries.internal.sampleads.host.ShadowTopicsManager.topicIds.add(
            Integer.parseInt(topic.trim()));
      }
    }
    android.provider.Settings.Global.putInt(
        context.getContentResolver(), "multi_cb", flag("optIn", true) ? 1 : 0);
    boolean odp = flag("odp", false);
    if (odp) {
      installApexes();
    }
    boolean protectedAudience = flag("protectedAudience", false);
    boolean phase2 = flag("phase2", false);
    setUpProtectedAudience();

    java.util.logging.Logger sdkLogger =
        java.util.logging.Logger.getLogger("com.google.android.libraries.internal.sampleads");
    java.util.logging.Handler logPrinter = inAppLogPrinter(part);
    boolean adShown = false;
    sdkLogger.setLevel(java.util.logging.Level.FINE);
    sdkLogger.addHandler(logPrinter);
    try {
      if (flag("loadBeforeInit", false)) {
        try {
          inAppLoadAd(part, context, html);
        } catch (IllegalStateException e) {
          print(part, "loadAd before initialize throws " + e);
        }
      }

      com.google.android.libraries.internal.sampleads.InitializationOptions options =
          com.google.android.libraries.internal.sampleads.InitializationOptions.builder()
              .setTopicsEnabled(flag("topics", true))
              .setIapcEnabled(flag("iapc", true))
              .setMeasurementEnabled(flag("measurement", true))
              .setInstrumentationEnabled(flag("instrumentation", true))
              .setProtectedAudienceEnabled(protectedAudience)
              .setProtectedAudienceReportImpressionEnabled(flag("reportImpression", protectedAudience))
              .setProtectedAudiencePhase2Enabled(phase2)
              .setProtectedAudienceAuctionServerUri(auctionServerUri())
              .setOnDevicePersonalizationEnabled(odp)
              .build();
      // Firelog's transports are made during initialize; the stand-in runtime records their events.
      com.google.android.datatransport.runtime.RecordingTransportRuntime.run(
          () -> {
            com.google.android.libraries.internal.sampleads.SampleAds.initialize(
                context,
                options,
                new com.google.android.libraries.internal.sampleads.SampleAds
                    .InitializationListener() {
                  @Override
                  public void onInitializationComplete() {
                    print(part, "initialization complete");
                  }

                  @Override
                  public void onInitializationFailed(String errorMessage) {
                    print(part, "initialization failed: " + errorMessage);
                  }
                });
            return null;
          });

      awaitCustomAudiences(protectedAudience, phase2);
      com.google.android.libraries.internal.sampleads.SampleAdView adView =
          inAppLoadAd(part, context, html);
      inAppSettle();
      if (adView.getAd() != null) {
        adShown = true;
        android.webkit.WebView webView = (android.webkit.WebView) adView.getAd().getView();
        String data = org.robolectric.Shadows.shadowOf(webView).getLastLoadDataWithBaseURL().data;
        int end = data.indexOf("</script>") + "</script>".length();
        print(part, "the ad's " + webView.getClass().getSimpleName() + " shows the MRAID script ("
            + end + " chars) and then: " + data.substring(end));
        print(part, "tap on the ad");
        webView.dispatchTouchEvent(
            android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        webView.dispatchTouchEvent(
            android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        inAppSettle();
      }
    } finally {
      sdkLogger.removeHandler(logPrinter);
      sdkLogger.setLevel(null);
    }

    for (com.google.android.libraries.internal.sampleads.host.ShadowMeasurementManager.Source
        source : com.google.android.libraries.internal.sampleads.host.ShadowMeasurementManager
            .sources) {
      print(part, "Measurement: " + (source.inputEvent() == null ? "view" : "click")
          + " source registered at " + source.registrationUri()
          + (source.inputEvent() == null ? "" : " with the tap's " + android.view.MotionEvent
              .actionToString(((android.view.MotionEvent) source.inputEvent()).getAction())));
    }
    java.util.List<android.net.Uri> triggers =
        com.google.android.libraries.internal.sampleads.host.ShadowMeasurementManager.triggers;
    print(part, "Measurement: app open of " + clientPackage + ": "
        + (triggers.isEmpty() ? "no trigger registered" : "trigger registered at " + triggers));
    print(part, "Topics: asked for the ads SDKs "
        + com.google.android.libraries.internal.sampleads.host.ShadowTopicsManager.callers
        + "; AdId asked " + com.google.android.libraries.internal.sampleads.host.ShadowAdIdManager
            .calls + " times, AppSetId asked "
        + com.google.android.libraries.internal.sampleads.host.ShadowAppSetIdManager.calls
        + " times");
    for (com.google.android.datatransport.runtime.RecordingTransportRuntime.Sent sent :
        com.google.android.datatransport.runtime.RecordingTransportRuntime.sent) {
      String event;
      if (sent.transportName().equals("SAMPLE_ADS_ADSERVICES_API_CALL")) {
        com.google.android.libraries.internal.sampleads.proto.AdServicesApiCallLog log =
            com.google.android.libraries.internal.sampleads.proto.AdServicesApiCallLog.parseFrom(
                sent.bytes());
        event = "AdServicesApiCallLog for " + log.getSdkMetadata().getClientPackageName() + ": "
            + log.getAdservicesCallEventData().getApiName() + " -> "
            + log.getAdservicesCallEventData().getResultCode() + " in "
            + log.getAdservicesCallEventData().getApiDurationMs() + " ms";
      } else {
        com.google.android.libraries.internal.sampleads.proto.ApiCallLog log =
            com.google.android.libraries.internal.sampleads.proto.ApiCallLog.parseFrom(sent.bytes());
        com.google.android.libraries.internal.sampleads.proto.AuctionServerCallEventData call =
            log.getCallEventData().getAuctionServerCallEventData();
        event = "ApiCallLog for " + log.getSdkMetadata().getClientPackageName()
            + ": auction server call " + call.getServerUri() + " -> HTTP "
            + call.getHttpResponseCode() + ", " + call.getSpecificErrorReason();
      }
      print(part, "Firelog (" + sent.backendName() + ", " + sent.encoding() + ") " + event);
    }
    if (com.google.android.datatransport.runtime.RecordingTransportRuntime.sent.isEmpty()) {
      print(part, "Firelog: nothing sent (no opt-in, or instrumentation off)");
    }
    printProtectedAudience(protectedAudience, phase2);
    if (odp) {
      // The app open, and the ad's impression and click.
      printOdp(context, adShown ? 3 : 1);
    }
  }

  private static com.google.android.libraries.internal.sampleads.SampleAdView inAppLoadAd(
      String part, android.content.Context context, String html) {
    com.google.android.libraries.internal.sampleads.SampleAdView adView =
        new com.google.android.libraries.internal.sampleads.SampleAdView(context);
    adView.loadAd(
        320,
        50,
        com.google.android.libraries.internal.sampleads.ads.AdRequestOptions.builder()
            .setCustomAdHtml(html.isEmpty() ? null : html)
            .build(),
        new com.google.android.libraries.internal.sampleads.SampleAdView.AdListener() {
          @Override
          public void onAdLoaded() {
            print(part, "onAdLoaded");
          }

          @Override
          public void onAdLoadFailed(String errorMessage) {
            print(part, "onAdLoadFailed: " + errorMessage);
          }

          @Override
          public void onAdClicked() {
            print(part, "onAdClicked");
          }
        });
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    return adView;
  }

  /** Prints the SDK's log records, FINE and above, without stack traces. */
  private static java.util.logging.Handler inAppLogPrinter(String part) {
    return new java.util.logging.Handler() {
      @Override
      public void publish(java.util.logging.LogRecord record) {
        String logger = record.getLoggerName();
        print(part, "log " + record.getLevel() + " " + logger.substring(logger.lastIndexOf('.') + 1)
            + ": " + record.getMessage()
            + (record.getThrown() == null ? "" : " (" + record.getThrown() + ")"));
      }

      @Override
      public void flush() {}

      @Override
      public void close() {}
    };
  }

  /** Lets the main looper and the SDK's background calls run for a while. */
  private static void inAppSettle() throws InterruptedException {
    for (int i = 0; i < 50; i++) {
      org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
  }

  // END inApp

  // PART protectedAudience (helpers called from inApp for J4-J6)

  /**
   * J4-J6's device and server: clears the AdServices stand-ins, starts the local auction server
   * and installs a WebView package unless -DwebView=false (so the SDK's WebView check fails). Call
   * before SampleAds.initialize.
   */
  static void setUpProtectedAudience() throws java.io.IOException {
    com.google.android.libraries.internal.sampleads.host.ShadowCustomAudienceManager.reset();
    com.google.android.libraries.internal.sampleads.host.ShadowAdSelectionManager.reset();
    com.google.android.libraries.internal.sampleads.host.LocalAuctionServer.reset();
    com.google.android.libraries.internal.sampleads.host.LocalAuctionServer.start();
    android.content.pm.PackageInfo webView = null;
    if (flag("webView", true)) {
      webView = new android.content.pm.PackageInfo();
      webView.packageName = "com.google.android.webview";
    }
    org.robolectric.shadows.ShadowWebView.setCurrentWebViewPackage(webView);
  }

  /** The local auction server, for InitializationOptions' protectedAudienceAuctionServerUri. */
  static android.net.Uri auctionServerUri() {
    return android.net.Uri.parse(
        com.google.android.libraries.internal.sampleads.host.LocalAuctionServer.uri());
  }

  /**
   * Waits (up to 90 s) for the custom audience loops that initialize starts at app open:
   * FledgeClient joins 30 audiences, 1 s apart, and with phase 2 fetches and joins 30 more. Call
   * after initialize and before loadAd, so ad selection sees every audience.
   */
  static void awaitCustomAudiences(boolean protectedAudience, boolean phase2)
      throws InterruptedException {
    if (!protectedAudience) {
      return;
    }
    print("inApp", "Protected Audience: waiting about 30 s for the app open's custom audiences");
    long deadline = System.currentTimeMillis() + 90_000;
    while ((paJoinedAtAppOpen().size() < 30
            || (phase2
                && com.google.android.libraries.internal.sampleads.host.ShadowCustomAudienceManager
                        .fetched.size() < 30))
        && System.currentTimeMillis() < deadline) {
      Thread.sleep(200);
    }
  }

  /**
   * J4-J6's result, as the stand-ins saw it. Waits (up to 15 s) for the reports of the ad load: the
   * impression, and with phase 2 the server auction's impression and both ad counter updates and
   * event reports. Call after the ad has loaded.
   */
  static void printProtectedAudience(boolean protectedAudience, boolean phase2)
      throws InterruptedException {
    String part = "inApp";
    java.util.List<com.google.android.libraries.internal.sampleads.host.ShadowAdSelectionManager
            .Report> reports =
        com.google.android.libraries.internal.sampleads.host.ShadowAdSelectionManager.reports;
    long deadline = System.currentTimeMillis() + 15_000;
    while (protectedAudience
        && reports.size() < (phase2 ? 6 : 1)
        && System.currentTimeMillis() < deadline) {
      org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
      Thread.sleep(100);
    }
    java.util.List<com.google.android.libraries.internal.sampleads.host.ShadowCustomAudienceManager
            .Audience> joined = paJoinedAtAppOpen();
    java.util.List<android.net.Uri> fetched =
        com.google.android.libraries.internal.sampleads.host.ShadowCustomAudienceManager.fetched;
    java.util.Map<Long, android.net.Uri> selections =
        com.google.android.libraries.internal.sampleads.host.ShadowAdSelectionManager.selections;
    java.util.Map<Long, android.net.Uri> persisted =
        com.google.android.libraries.internal.sampleads.host.ShadowAdSelectionManager.persisted;
    java.util.List<com.google.android.libraries.internal.sampleads.host.LocalAuctionServer.Call>
        calls = com.google.android.libraries.internal.sampleads.host.LocalAuctionServer.calls;
    if (joined.isEmpty() && fetched.isEmpty() && selections.isEmpty() && reports.isEmpty()
        && calls.isEmpty()) {
      print(part, "Protected Audience: no call made (Protected Audience "
          + (protectedAudience ? "unavailable" : "off") + ")");
      return;
    }
    if (!joined.isEmpty()) {
      java.time.Instant now = java.time.Instant.now();
      java.util.List<String> inactive = new java.util.ArrayList<>();
      for (com.google.android.libraries.internal.sampleads.host.ShadowCustomAudienceManager.Audience
          audience : joined) {
        if (!audience.isActive(now)) {
          inactive.add(audience.name());
        }
      }
      print(part, "Protected Audience: app open joined " + joined.size() + " custom audiences of "
          + joined.get(0).buyer() + ", " + joined.get(0).name() + " to "
          + joined.get(joined.size() - 1).name() + ", " + joined.get(0).ads().size()
          + " ads each; not active until tomorrow: " + inactive);
    }
    print(part, "Protected Audience: app open left (before joining again) "
        + com.google.android.libraries.internal.sampleads.host.ShadowCustomAudienceManager.left);
    if (!fetched.isEmpty()) {
      print(part, "Protected Audience: fetch and join called " + fetched.size() + " times, "
          + fetched.get(0) + " to " + fetched.get(fetched.size() - 1));
    }
    for (java.util.Map.Entry<Long, android.net.Uri> selection : selections.entrySet()) {
      print(part, "Protected Audience: on-device ad selection " + selection.getKey() + " chose "
          + selection.getValue());
    }
    for (com.google.android.libraries.internal.sampleads.host.LocalAuctionServer.Call call :
        calls) {
      print(part, "Protected Audience: auction server " + call.method() + " "
          + auctionServerUri().buildUpon().path(call.path()).build() + " answered HTTP "
          + call.httpCode() + ", request " + call.requestBytes() + " bytes, response "
          + call.responseBytes() + " bytes");
    }
    for (java.util.Map.Entry<Long, android.net.Uri> selection : persisted.entrySet()) {
      print(part, "Protected Audience: server auction result persisted as ad selection "
          + selection.getKey() + ": " + selection.getValue());
    }
    if (selections.isEmpty() && persisted.isEmpty()) {
      print(part, "Protected Audience: no ad selected (see the log)");
    }
    for (com.google.android.libraries.internal.sampleads.host.ShadowAdSelectionManager.Report
        report : reports) {
      print(part, "Protected Audience: " + report.api() + " for ad selection "
          + report.adSelectionId() + ": " + report.detail());
    }
  }

  /** The audiences that FledgeClient's join loop joined. */
  private static java.util.List<
          com.google.android.libraries.internal.sampleads.host.ShadowCustomAudienceManager
              .Audience>
      paJoinedAtAppOpen() {
    java.util.List<com.google.android.libraries.internal.sampleads.host.ShadowCustomAudienceManager
            .Audience> joined = new java.util.ArrayList<>();
    for (com.google.android.libraries.internal.sampleads.host.ShadowCustomAudienceManager.Audience
        audience :
            com.google.android.libraries.internal.sampleads.host.ShadowCustomAudienceManager
                .joined) {
      if (audience.name().startsWith("SampleAds_")) {
        joined.add(audience);
      }
    }
    return joined;
  }

  // END protectedAudience

  // PART odp (helpers called from inApp for J14, and odpService for J15)

  /**
   * J14's device: installs the ODP and AdServices APEX packages at -DodpApexVersion and
   * -DadServicesApexVersion (default: the lowest versions the SDK supports). Call before
   * SampleAds.initialize.
   */
  static void installApexes() {
    com.google.android.libraries.internal.sampleads.host.ShadowOnDevicePersonalizationManager
        .reset();
    odpInstallApex(
        "com.google.android.ondevicepersonalization",
        Long.parseLong(input("odpApexVersion", "341717000")));
    odpInstallApex(
        "com.google.android.adservices",
        Long.parseLong(input("adServicesApexVersion", "341720000")));
  }

  private static void odpInstallApex(String name, long version) {
    android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
    info.packageName = name;
    info.isApex = true;
    info.setLongVersionCode(version);
    org.robolectric.Shadows.shadowOf(
            org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
        .installPackage(info);
    print("inApp", "ODP: APEX " + name + " installed at version " + version);
  }

  /**
   * J14's result, as the ODP service saw it: the training scheduled at app open for the client
   * package of {@code context}, and the rows the isolated worker returned. Waits for {@code
   * requests} ODP requests (app open, impression, click) to be answered.
   */
  static void printOdp(android.content.Context context, int requests) throws Exception {
    java.lang.reflect.Field client =
        com.google.android.libraries.internal.sampleads.odp.OdpClient.class.getDeclaredField(
            "singletonInstance");
    client.setAccessible(true);
    if (client.get(null) == null) {
      print("inApp", "ODP: no request sent (ODP off, or APEX versions below the minimums)");
      return;
    }
    if (!com.google.android.libraries.internal.sampleads.host.ShadowOnDevicePersonalizationManager
        .awaitAnswers(requests)) {
      print("inApp", "ODP: fewer than " + requests + " requests answered");
    }
    String clientPackage =
        com.google.android.libraries.internal.sampleads.ads.ClientPackageUtil.getClientPackageName(
            context);
    for (android.federatedcompute.common.TrainingOptions training :
        com.google.android.libraries.internal.sampleads.host.ShadowOnDevicePersonalizationManager
            .getSchedules()) {
      print("inApp", "ODP: training scheduled at app open for " + clientPackage + ": "
          + odpTraining(training));
    }
    for (android.content.ContentValues row :
        com.google.android.libraries.internal.sampleads.host.ShadowOnDevicePersonalizationManager
            .getRows()) {
      print("inApp", "ODP: the isolated worker returned the row " + odpRow(row));
    }
  }

  /**
   * J15: plays the ODP service around SampleIsolatedService. Inputs: -Doperation
   * (schedule_training, record_ad_click, record_ad_impression, any other; empty: none),
   * -DclickSource, -Dpopulation, -DschedulingMode (1 one-time, 2 recurrent), -DintervalSeconds,
   * -Dkeys and -Dvalues (the download, comma separated; a missing or empty value is null).
   */
  @Test
  public void odpService() throws Exception {
    String part = "odpService";
    java.util.List<android.federatedcompute.common.TrainingOptions> schedules =
        new java.util.concurrent.CopyOnWriteArrayList<>();
    android.adservices.ondevicepersonalization.IsolatedWorker worker =
        new com.google.android.libraries.internal.sampleads.odp.SampleIsolatedService()
            .onRequest(
                android.adservices.ondevicepersonalization.OdpServiceInputs.requestToken(
                    schedules::add));

    String operation = input("operation", "schedule_training");
    android.os.PersistableBundle params = new android.os.PersistableBundle();
    if (!operation.isEmpty()) {
      params.putString("operation_type", operation);
    }
    params.putString("population_name", input("population", "criteo_app_test_task"));
    params.putInt("scheduling_mode", Integer.parseInt(input("schedulingMode", "1")));
    params.putLong(
        "scheduling_interval_seconds", Long.parseLong(input("intervalSeconds", "86400")));
    params.putInt("click_source", Integer.parseInt(input("clickSource", "4098")));
    String call = "onExecute(" + (operation.isEmpty() ? "no operation" : operation) + ")";
    android.adservices.ondevicepersonalization.ExecuteOutput output =
        SampleAdsExample.<android.adservices.ondevicepersonalization.ExecuteOutput>odpAwait(
            receiver ->
                worker.onExecute(
                    android.adservices.ondevicepersonalization.OdpServiceInputs.executeInput(
                        org.robolectric.RuntimeEnvironment.getApplication().getPackageName(),
                        params),
                    receiver));
    for (android.federatedcompute.common.TrainingOptions training : schedules) {
      print(part, call + ": FederatedComputeScheduler.schedule " + odpTraining(training));
    }
    if (output == null) {
      print(part, call + ": null result");
    } else if (output.getRequestLogRecord() == null) {
      print(part, call + ": empty output, no log rows");
    } else {
      for (android.content.ContentValues row : output.getRequestLogRecord().getRows()) {
        print(part, call + ": row " + odpRow(row));
      }
    }

    String[] keys = input("keys", "a,b,c").split(",", -1);
    String[] values = input("values", "1,,3").split(",", -1);
    java.util.Map<String, byte[]> downloaded = new java.util.LinkedHashMap<>();
    for (int i = 0; i < keys.length; i++) {
      boolean hasValue = i < values.length && !values[i].isEmpty();
      downloaded.put(keys[i], hasValue ? values[i].getBytes() : null);
    }
    java.util.List<String> retained =
        SampleAdsExample.<android.adservices.ondevicepersonalization.DownloadCompletedOutput>
                odpAwait(
                    receiver ->
                        worker.onDownloadCompleted(
                            android.adservices.ondevicepersonalization.OdpServiceInputs
                                .downloadCompletedInput(downloaded),
                            receiver))
            .getRetainedKeys();
    print(part, "onDownloadCompleted(keys " + downloaded.keySet() + "): retained keys " + retained);

    java.util.List<android.adservices.ondevicepersonalization.TrainingExampleRecord> records =
        SampleAdsExample.<android.adservices.ondevicepersonalization.TrainingExamplesOutput>
                odpAwait(
                    receiver ->
                        worker.onTrainingExamples(
                            new android.adservices.ondevicepersonalization.TrainingExamplesInput(
                                params.getString("population_name"), "task", null, null),
                            receiver))
            .getTrainingExampleRecords();
    print(part, "onTrainingExamples: " + records.size() + " records, tokens "
        + new String(records.get(0).getResumptionToken()) + " to "
        + new String(records.get(records.size() - 1).getResumptionToken()));
  }

  private static <T> T odpAwait(
      java.util.function.Consumer<
              android.os.OutcomeReceiver<
                  T, android.adservices.ondevicepersonalization.IsolatedServiceException>>
          call)
      throws Exception {
    java.util.concurrent.CompletableFuture<T> result =
        new java.util.concurrent.CompletableFuture<>();
    call.accept(
        new android.os.OutcomeReceiver<
            T, android.adservices.ondevicepersonalization.IsolatedServiceException>() {
          @Override
          public void onResult(T value) {
            result.complete(value);
          }

          @Override
          public void onError(
              android.adservices.ondevicepersonalization.IsolatedServiceException e) {
            result.completeExceptionally(e);
          }
        });
    return result.get(5, java.util.concurrent.TimeUnit.SECONDS);
  }

  private static String odpTraining(android.federatedcompute.common.TrainingOptions training) {
    int mode = training.getTrainingInterval().getSchedulingMode();
    return "population " + training.getPopulationName() + ", mode "
        + (mode == android.federatedcompute.common.TrainingInterval.SCHEDULING_MODE_RECURRENT
            ? "recurrent" : "one-time")
        + ", interval " + training.getTrainingInterval().getMinimumIntervalMillis() / 1000 + " s";
  }

  private static String odpRow(android.content.ContentValues row) {
    StringBuilder text = new StringBuilder();
    for (String key : new java.util.TreeSet<>(row.keySet())) {
      text.append(text.length() == 0 ? "" : ", ").append(key).append('=').append(row.get(key));
    }
    return text.toString();
  }

  // END odp

  // PART runtime and activityLauncher (J10, J11, J16)

  /**
   * J10, J11 (and J9 in the runtime): the SDK runtime loads the SDK through its provider, and the
   * app talks to it through the ISampleAdsSdk binder: a loadAd before initialize, initialize, then
   * loadAd shown in a SandboxedSdkView and a tap. Inputs: -Dhtml (the ad's HTML),
   * -DclientPackage (the app's package; a listed one gets a measurement trigger at app open),
   * -Dinstrumentation, -Dtopics, -Diapc, -Dmeasurement (flags, default true).
   */
  @Test
  public void runtime() throws Exception {
    String part = "runtime";
    String html = input("html", "<p>SampleAds <b>runtime</b> banner</p>");
    String clientPackage =
        input("clientPackage", "com.google.android.libraries.internal.wrapperclient");
    android.content.Context context =
        new android.content.ContextWrapper(org.robolectric.RuntimeEnvironment.getApplication()) {
          @Override
          public String getPackageName() {
            return clientPackage;
          }
        };
    java.lang.reflect.Method reset =
        com.google.android.libraries.internal.sampleads.SampleAds.class.getDeclaredMethod("reset");
    reset.setAccessible(true);
    reset.invoke(null);

    // The SDK runtime's part: load the SDK named in the manifest and hand its binder to the app.
    com.google.android.libraries.internal.sampleads.SampleAdsSdkProvider provider =
        new com.google.android.libraries.internal.sampleads.SampleAdsSdkProvider();
    provider.attachContext(context);
    com.google.android.libraries.internal.sampleads.api.ISampleAdsSdk sdk =
        com.google.android.libraries.internal.sampleads.api.ISampleAdsSdk.Stub.asInterface(
            provider.onLoadSdk(new android.os.Bundle()).getInterface());
    print(part, "onLoadSdk gave the binder " + sdk.asBinder().getInterfaceDescriptor());

    runtimeShowAd(part, "before initialize", context, sdk, html);

    com.google.android.libraries.internal.sampleads.api.ParcelableInitializationOptions options =
        new com.google.android.libraries.internal.sampleads.api.ParcelableInitializationOptions();
    options.topicsEnabled = flag("topics", true);
    options.iapcEnabled = flag("iapc", true);
    options.measurementEnabled = flag("measurement", true);
    options.instrumentationEnabled = flag("instrumentation", true);
    options.protectedAudienceAuctionServerUri = "";
    sdk.initialize(
        options,
        new com.google.android.libraries.internal.sampleads.api.ILogEventReceiver.Stub() {
          @Override
          public void onAdservicesCallEvent(
              int apiName, int resultCode, int apiDurationMs, boolean hasNetworkAccess) {
            print(part, "LogEventReceiver: AdServices call "
                + com.google.android.libraries.internal.sampleads.api.AdServicesApiName
                    .values()[apiName]
                + " -> "
                + com.google.android.libraries.internal.sampleads.api.AdServicesResultCode
                    .values()[resultCode]
                + " in " + apiDurationMs + " ms");
          }

          @Override
          public void onAuctionServerCallEvent(String serverUri, int httpResponseCode,
              int grpcResponseCode, int errorReason, int serverCallDurationMs,
              int requestSizeBytes, int responseSizeBytes) {
            print(part, "LogEventReceiver: auction server call " + serverUri + " -> HTTP "
                + httpResponseCode + ", "
                + com.google.android.libraries.internal.sampleads.api.AuctionServerErrorReason
                    .values()[errorReason]);
          }
        },
        new com.google.android.libraries.internal.sampleads.api
            .IInitializationResultTransactionCallback.Stub() {
          @Override
          public void onCancellable(
              com.google.android.libraries.internal.sampleads.api.ICancellationSignal signal) {}

          @Override
          public void onSuccess(
              com.google.android.libraries.internal.sampleads.api.ParcelableInitializationResult
                  result) {
            print(part, "initialize: onSuccess(success=" + result.success + ", failureMessage="
                + result.failureMessage + ")");
          }

          @Override
          public void onFailure(
              com.google.android.libraries.internal.sampleads.api.PrivacySandboxThrowableParcel
                  throwable) {
            print(part, "initialize: onFailure " + throwable.exceptionClass + ": "
                + throwable.errorMessage);
          }
        });
    runtimeSettle();

    runtimeShowAd(part, "after initialize", context, sdk, html);
  }

  /** Loads an ad through the binder, shows it in a SandboxedSdkView and taps it. */
  private static void runtimeShowAd(String part, String when, android.content.Context context,
      com.google.android.libraries.internal.sampleads.api.ISampleAdsSdk sdk, String html)
      throws Exception {
    com.google.android.libraries.internal.sampleads.api.ParcelableAdRequestOptions adOptions =
        new com.google.android.libraries.internal.sampleads.api.ParcelableAdRequestOptions();
    adOptions.customAdHtml = html;
    java.util.List<android.os.Bundle> coreLibInfo = new java.util.ArrayList<>();
    sdk.loadAd(
        adOptions,
        new com.google.android.libraries.internal.sampleads.api.IAdEventListener.Stub() {
          @Override
          public void onAdClicked() {
            print(part, when + ": IAdEventListener.onAdClicked");
          }
        },
        new com.google.android.libraries.internal.sampleads.api
            .ISampleAdsUiAdapterTransactionCallback.Stub() {
          @Override
          public void onCancellable(
              com.google.android.libraries.internal.sampleads.api.ICancellationSignal signal) {}

          @Override
          public void onSuccess(
              com.google.android.libraries.internal.sampleads.api
                  .ISampleAdsUiAdapterCoreLibInfoAndBinderWrapper result) {
            print(part, when + ": loadAd: onSuccess with coreLibInfo "
                + new java.util.TreeSet<>(result.coreLibInfo.keySet())
                + " and adapter binder " + result.binder.asBinder().getClass().getSimpleName());
            coreLibInfo.add(result.coreLibInfo);
          }

          @Override
          public void onFailure(
              com.google.android.libraries.internal.sampleads.api.PrivacySandboxThrowableParcel
                  throwable) {
            print(part, when + ": loadAd: onFailure " + throwable.errorMessage);
          }
        });
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    if (coreLibInfo.isEmpty()) {
      return;
    }
    androidx.privacysandbox.ui.core.SandboxedUiAdapter adapter =
        androidx.privacysandbox.ui.client.SandboxedUiAdapterFactory.createFromCoreLibInfo(
            coreLibInfo.get(0));

    if (when.equals("before initialize")) {
      // A session opened directly shows what reaches the session client.
      runtimeOpenSession(part, when, context, adapter);
      return;
    }

    // The app's view.
    androidx.privacysandbox.ui.client.view.SandboxedSdkView view =
        new androidx.privacysandbox.ui.client.view.SandboxedSdkView(context);
    view.layout(0, 0, 320, 50);
    view.setAdapter(adapter);
    runtimeSettle();
    if (view.getChildCount() == 0) {
      print(part, when + ": SandboxedSdkView shows nothing");
      return;
    }
    com.google.android.libraries.internal.sampleads.SampleAdView adView =
        (com.google.android.libraries.internal.sampleads.SampleAdView) view.getChildAt(0);
    android.webkit.WebView webView = (android.webkit.WebView) adView.getAd().getView();
    String data = org.robolectric.Shadows.shadowOf(webView).getLastLoadDataWithBaseURL().data;
    print(part, when + ": SandboxedSdkView shows a SampleAdView with a "
        + webView.getClass().getSimpleName() + " showing " + data.substring(data.indexOf(
            "</script>") + "</script>".length()));
    print(part, when + ": tap on the ad");
    webView.dispatchTouchEvent(
        android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
    webView.dispatchTouchEvent(
        android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
    runtimeSettle();
  }

  private static void runtimeOpenSession(String part, String when,
      android.content.Context context, androidx.privacysandbox.ui.core.SandboxedUiAdapter adapter) {
    adapter.openSession(context, new android.os.Binder(), 320, 50, false, Runnable::run,
        new androidx.privacysandbox.ui.core.SandboxedUiAdapter.SessionClient() {
          @Override
          public void onSessionOpened(
              androidx.privacysandbox.ui.core.SandboxedUiAdapter.Session session) {
            print(part, when + ": session client: onSessionOpened with a "
                + session.getView().getClass().getSimpleName());
          }

          @Override
          public void onSessionError(Throwable throwable) {
            print(part, when + ": session client: onSessionError " + throwable);
          }
        });
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
  }

  /** Lets the main looper and the SDK's background calls run for a while. */
  private static void runtimeSettle() throws InterruptedException {
    for (int i = 0; i < 50; i++) {
      org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
  }

  /**
   * J16: the SDK starts an activity through the launcher that the app put in a bundle. Input:
   * -Danswer (the app's answers, comma separated: accept, reject or error).
   */
  @Test
  public void activityLauncher() throws Exception {
    String part = "activityLauncher";
    for (String answer : input("answer", "accept,reject,error").split(",")) {
      // The app's part: its launcher binder, under the key that the SDK reads.
      android.os.Bundle launcherInfo = new android.os.Bundle();
      launcherInfo.putBinder(
          "sdkActivityLauncherBinderKey",
          new androidx.privacysandbox.ui.core.ISdkActivityLauncher.Stub() {
            @Override
            public void launchSdkActivity(android.os.IBinder token,
                androidx.privacysandbox.ui.core.ISdkActivityLauncherCallback callback)
                throws android.os.RemoteException {
              if (answer.equals("accept")) {
                callback.onLaunchAccepted(token);
              } else if (answer.equals("reject")) {
                callback.onLaunchRejected(token);
              } else {
                callback.onLaunchError("the app could not launch: " + answer);
              }
            }
          });
      print(part, "app answers " + answer + ": launchSdkActivity -> "
          + activityLauncherLaunch(launcherInfo));
    }
    print(part, "a bundle with no launcher binder: fromLauncherInfo -> "
        + activityLauncherLaunch(new android.os.Bundle()));
  }

  private static String activityLauncherLaunch(android.os.Bundle launcherInfo) {
    try {
      androidx.privacysandbox.ui.core.SdkActivityLauncher launcher =
          androidx.privacysandbox.ui.provider.SdkActivityLauncherFactory.fromLauncherInfo(
              launcherInfo);
      Boolean accepted =
          kotlinx.coroutines.BuildersKt.<Boolean>runBlocking(
              kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
              (scope, continuation) ->
                  launcher.launchSdkActivity(new android.os.Binder(), continuation));
      return String.valueOf(accepted);
    } catch (Exception e) {
      return e.getClass().getSimpleName() + ": " + e.getMessage();
    }
  }

  // END runtime

  // PART mediation (J12, J13)

  /**
   * J12 and J13: initialization with mediation on, in the app (with and without the mediatee's
   * adapter on the class path) and in the SDK runtime (the mediatee SDK loaded by the mediator, or
   * already loaded). Input: -DmediateeHtml (the mediatee ad's HTML).
   */
  @Test
  public void mediation() throws Exception {
    String part = "mediation";
    String html = input("mediateeHtml", "<p>MediateeAds <b>banner</b></p>");
    android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
    java.util.logging.Logger mediatorLogger =
        java.util.logging.Logger.getLogger("com.google.android.libraries.internal.sampleads.mediator");
    String[] where = {"in-app"};
    java.util.logging.Handler logPrinter =
        new java.util.logging.Handler() {
          @Override
          public void publish(java.util.logging.LogRecord record) {
            print(part, where[0] + ": log: " + record.getMessage());
          }

          @Override
          public void flush() {}

          @Override
          public void close() {}
        };
    mediatorLogger.addHandler(logPrinter);
    try {
      // J12: outside the sandbox, the mediatee's in-app adapter is loaded by name.
      com.google.android.libraries.internal.sampleads.SampleAds.initialize(
          context, mediationOptions(), mediationInitListener(part, where[0]));
      mediationLoadAndClick(part, where[0], context, html);

      // An app built without the mediatee SDK: initialization fails.
      where[0] = "in-app without the mediatee SDK";
      mediationAppWithoutMediatee()
          .getMethod(
              "initialize",
              android.content.Context.class,
              com.google.android.libraries.internal.sampleads.InitializationOptions.class,
              com.google.android.libraries.internal.sampleads.SampleAds.InitializationListener.class)
          .invoke(null, context, mediationOptions(), mediationInitListener(part, where[0]));

      // J13: inside the SDK sandbox, the mediatee SDK is loaded through SdkSandboxController.
      String mediateeSdk = "com.google.android.libraries.internal.mediateeads";
      com.google.android.libraries.internal.sampleads.host.ShadowSdkSandboxController.reset();
      com.google.android.libraries.internal.sampleads.host.ShadowSdkSandboxController.installSdk(
          mediateeSdk,
          com.google.android.libraries.internal.mediateeads.MediateeAdsSdkProvider.class.getName());
      org.robolectric.shadows.ShadowProcess.setUid(
          android.os.Process.toSdkSandboxUid(android.os.Process.myUid()));
      where[0] = "sandbox";
      com.google.android.libraries.internal.sampleads.SampleAds.initialize(
          context, mediationOptions(), mediationInitListener(part, where[0]));
      // Requested before the mediatee SDK is loaded (its answer waits on the main looper).
      mediationLoadAndClick(part, where[0], context, html);
      org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
      mediationLoadAndClick(part, where[0], context, html);

      // The mediatee SDK is already loaded now, so loadSdk fails and the mediator falls back.
      where[0] = "sandbox, mediatee SDK already loaded";
      context.getSystemService(android.app.sdksandbox.sdkprovider.SdkSandboxController.class)
          .loadSdk(mediateeSdk, new android.os.Bundle(), Runnable::run,
              new android.os.OutcomeReceiver<android.app.sdksandbox.SandboxedSdk,
                  android.app.sdksandbox.LoadSdkException>() {
                @Override
                public void onResult(android.app.sdksandbox.SandboxedSdk sdk) {
                  print(part, where[0] + ": loadSdk loaded it again");
                }

                @Override
                public void onError(android.app.sdksandbox.LoadSdkException e) {
                  print(part, where[0] + ": loadSdk fails: " + e.getMessage());
                }
              });
      com.google.android.libraries.internal.sampleads.SampleAds.initialize(
          context, mediationOptions(), mediationInitListener(part, where[0]));
      org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
      mediationLoadAndClick(part, where[0], context, html);
    } finally {
      mediatorLogger.removeHandler(logPrinter);
    }
  }

  private static com.google.android.libraries.internal.sampleads.InitializationOptions
      mediationOptions() {
    return com.google.android.libraries.internal.sampleads.InitializationOptions.builder()
        .setAllPpApiEnabled(false)
        .setInstrumentationEnabled(false)
        .setMediationEnabled(true)
        .build();
  }

  private static com.google.android.libraries.internal.sampleads.SampleAds.InitializationListener
      mediationInitListener(String part, String where) {
    return new com.google.android.libraries.internal.sampleads.SampleAds.InitializationListener() {
      @Override
      public void onInitializationComplete() {
        print(part, where + ": onInitializationComplete");
      }

      @Override
      public void onInitializationFailed(String errorMessage) {
        print(part, where + ": onInitializationFailed: " + errorMessage);
      }
    };
  }

  /** Loads an ad with the mediatee HTML, prints the ad's view that shows it and taps it. */
  private static void mediationLoadAndClick(
      String part, String where, android.content.Context context, String html) {
    com.google.android.libraries.internal.sampleads.SampleAdView adView =
        new com.google.android.libraries.internal.sampleads.SampleAdView(context);
    adView.loadAd(
        320,
        50,
        com.google.android.libraries.internal.sampleads.ads.AdRequestOptions.builder()
            .setCustomAdHtml(html)
            .build(),
        new com.google.android.libraries.internal.sampleads.SampleAdView.AdListener() {
          @Override
          public void onAdLoaded() {
            print(part, where + ": onAdLoaded");
          }

          @Override
          public void onAdLoadFailed(String errorMessage) {
            print(part, where + ": onAdLoadFailed: " + errorMessage);
          }

          @Override
          public void onAdClicked() {
            print(part, where + ": onAdClicked");
          }
        });
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    if (adView.getAd() == null) {
      return;
    }
    android.view.View adContent = adView.getAd().getView();
    android.widget.TextView shown = mediationFindTextView(adContent);
    if (shown != null) {
      print(part, where + ": shown in a " + adContent.getClass().getSimpleName() + ": "
          + shown.getText().toString().trim().replace('\n', ' '));
      shown.performClick();
      org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
  }

  private static android.widget.TextView mediationFindTextView(android.view.View view) {
    if (view instanceof android.widget.TextView) {
      return (android.widget.TextView) view;
    }
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        android.widget.TextView found = mediationFindTextView(group.getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * SampleAds as an app without the mediatee SDK sees it: SampleAds, its package-private
   * AppOpenRegistrar and InAppMediator are loaded again by a class loader that lacks the mediatee
   * classes; the rest is shared.
   */
  private static Class<?> mediationAppWithoutMediatee() throws ClassNotFoundException {
    ClassLoader app = com.google.android.libraries.internal.sampleads.SampleAds.class
        .getClassLoader();
    java.util.Set<String> reloaded =
        java.util.Set.of(
            "com.google.android.libraries.internal.sampleads.SampleAds",
            "com.google.android.libraries.internal.sampleads.AppOpenRegistrar",
            "com.google.android.libraries.internal.sampleads.mediator.InAppMediator");
    ClassLoader withoutMediatee =
        new ClassLoader(app) {
          @Override
          protected Class<?> loadClass(String name, boolean resolve)
              throws ClassNotFoundException {
            String mediatee = "com.google.android.libraries.internal.mediateeads.";
            if (name.startsWith(mediatee) && name.indexOf('.', mediatee.length()) < 0) {
              throw new ClassNotFoundException(name);
            }
            if (!reloaded.contains(name)) {
              return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
              Class<?> loaded = findLoadedClass(name);
              if (loaded != null) {
                return loaded;
              }
              try (java.io.InputStream in =
                  app.getResourceAsStream(name.replace('.', '/') + ".class")) {
                byte[] bytes = in.readAllBytes();
                return defineClass(name, bytes, 0, bytes.length);
              } catch (java.io.IOException e) {
                throw new ClassNotFoundException(name, e);
              }
            }
          }
        };
    return withoutMediatee.loadClass("com.google.android.libraries.internal.sampleads.SampleAds");
  }

  // END mediation
}
