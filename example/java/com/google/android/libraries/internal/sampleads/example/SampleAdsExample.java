/*
 * Drives the ads SDK from Robolectric tests, each test playing the app, the SDK runtime or the
 * on-device personalization service around it, and printing what happened for a reader to compare.
 * Every test reads its settings from system properties through input and flag, and resets the SDK
 * and the recording managers and local servers before using them, because those keep their state
 * in static fields shared by every test in the JVM. The order within a test matters: the device
 * and servers are set up before initialize, the custom audiences are awaited before loadAd, and
 * results are printed only after the main looper has been idled or settled. Helpers in each marked
 * part are shared, so inApp and runtime both use the Protected Audience and ad server helpers, and
 * inApp uses the ODP printers.
 */
package com.google.android.libraries.internal.sampleads.example;

import android.adservices.ondevicepersonalization.DownloadCompletedOutput;
import android.adservices.ondevicepersonalization.ExecuteOutput;
import android.adservices.ondevicepersonalization.IsolatedServiceException;
import android.adservices.ondevicepersonalization.IsolatedWorker;
import android.adservices.ondevicepersonalization.OdpServiceInputs;
import android.adservices.ondevicepersonalization.TrainingExampleRecord;
import android.adservices.ondevicepersonalization.TrainingExamplesInput;
import android.adservices.ondevicepersonalization.TrainingExamplesOutput;
import android.app.sdksandbox.LoadSdkException;
import android.app.sdksandbox.SandboxedSdk;
import android.app.sdksandbox.sdkprovider.SdkSandboxController;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.federatedcompute.common.TrainingInterval;
import android.federatedcompute.common.TrainingOptions;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.OutcomeReceiver;
import android.os.PersistableBundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.privacysandbox.ui.client.SandboxedUiAdapterFactory;
import androidx.privacysandbox.ui.client.view.SandboxedSdkView;
import androidx.privacysandbox.ui.core.ISdkActivityLauncher;
import androidx.privacysandbox.ui.core.ISdkActivityLauncherCallback;
import androidx.privacysandbox.ui.core.SandboxedUiAdapter;
import androidx.privacysandbox.ui.core.SdkActivityLauncher;
import androidx.privacysandbox.ui.provider.SdkActivityLauncherFactory;
import com.google.android.datatransport.runtime.RecordingTransportRuntime;
import com.google.android.libraries.internal.mediateeads.MediateeAdsSdkProvider;
import com.google.android.libraries.internal.sampleads.InitializationOptions;
import com.google.android.libraries.internal.sampleads.SampleAdView;
import com.google.android.libraries.internal.sampleads.SampleAds;
import com.google.android.libraries.internal.sampleads.SampleAdsSdkProvider;
import com.google.android.libraries.internal.sampleads.ads.AdRequestOptions;
import com.google.android.libraries.internal.sampleads.ads.ClientPackageUtil;
import com.google.android.libraries.internal.sampleads.api.AdServicesApiName;
import com.google.android.libraries.internal.sampleads.api.AdServicesResultCode;
import com.google.android.libraries.internal.sampleads.api.AuctionServerErrorReason;
import com.google.android.libraries.internal.sampleads.api.IAdEventListener;
import com.google.android.libraries.internal.sampleads.api.ICancellationSignal;
import com.google.android.libraries.internal.sampleads.api.IInitializationResultTransactionCallback;
import com.google.android.libraries.internal.sampleads.api.ILogEventReceiver;
import com.google.android.libraries.internal.sampleads.api.ISampleAdsSdk;
import com.google.android.libraries.internal.sampleads.api.ISampleAdsUiAdapterCoreLibInfoAndBinderWrapper;
import com.google.android.libraries.internal.sampleads.api.ISampleAdsUiAdapterTransactionCallback;
import com.google.android.libraries.internal.sampleads.api.ParcelableAdRequestOptions;
import com.google.android.libraries.internal.sampleads.api.ParcelableInitializationOptions;
import com.google.android.libraries.internal.sampleads.api.ParcelableInitializationResult;
import com.google.android.libraries.internal.sampleads.api.PrivacySandboxThrowableParcel;
import com.google.android.libraries.internal.sampleads.host.LocalAdServer;
import com.google.android.libraries.internal.sampleads.host.LocalAuctionServer;
import com.google.android.libraries.internal.sampleads.host.ShadowAdIdManager;
import com.google.android.libraries.internal.sampleads.host.ShadowAdSelectionManager;
import com.google.android.libraries.internal.sampleads.host.ShadowAppSetIdManager;
import com.google.android.libraries.internal.sampleads.host.ShadowCustomAudienceManager;
import com.google.android.libraries.internal.sampleads.host.ShadowMeasurementManager;
import com.google.android.libraries.internal.sampleads.host.ShadowOnDevicePersonalizationManager;
import com.google.android.libraries.internal.sampleads.host.ShadowSdkSandboxController;
import com.google.android.libraries.internal.sampleads.host.ShadowTopicsManager;
import com.google.android.libraries.internal.sampleads.odp.OdpClient;
import com.google.android.libraries.internal.sampleads.odp.SampleIsolatedService;
import com.google.android.libraries.internal.sampleads.proto.AdServicesApiCallLog;
import com.google.android.libraries.internal.sampleads.proto.ApiCallLog;
import com.google.android.libraries.internal.sampleads.proto.AuctionServerCallEventData;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWebView;

/**
 * The example: plays the app and the host around the SDK, one part a method. Each part reads its
 * inputs from system properties (-Dname=value on the mvn command line) and prints one line per
 * result, "EXAMPLE part: what happened". The README shows how to run each part.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleAdsExample {

  /**
   * All output goes through here, so every printed line has the same prefix and part name, and a
   * runner can filter the test output by part.
   */
  static void print(String part, String what) {
    System.out.println("EXAMPLE " + part + ": " + what);
  }

  /**
   * The fallback is used only when the property is unset; an explicit empty value such as -Dhtml=
   * returns "", which callers read as "none".
   */
  static String input(String name, String fallback) {
    return System.getProperty(name, fallback);
  }

  /**
   * Boolean.parseBoolean is true only for "true" in any letter case, so a typo such as
   * -Dtopics=yes turns the option off rather than failing.
   */
  static boolean flag(String name, boolean fallback) {
    return Boolean.parseBoolean(System.getProperty(name, String.valueOf(fallback)));
  }

  /** Lets the main looper and the SDK's background calls run for a while. */
  private static void settle() throws InterruptedException {
    // Fifty rounds of idling the main looper with a 20 ms sleep each give background work about
    // one second to post results, and each posted task runs on the next idle.
    for (int i = 0; i < 50; i++) {
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
  }

  /** A new app with the given package: SampleAds is reset to its state before initialize. */
  static Context newApp(String clientPackage) throws ReflectiveOperationException {
    // reset is looked up with getDeclaredMethod and made accessible because it is not public;
    // invoking it with a null receiver works only because it is static.
    Method reset = SampleAds.class.getDeclaredMethod("reset");
    reset.setAccessible(true);
    reset.invoke(null);
    // Only getPackageName is overridden, so the SDK sees the chosen client package while every
    // other call reaches the Robolectric application.
    return new ContextWrapper(RuntimeEnvironment.getApplication()) {
      @Override
      public String getPackageName() {
        return clientPackage;
      }
    };
  }

  // PART inApp

  /**
   * The app (with Protected Audience and ODP through the protectedAudience and odp helpers): an app
   * initializes SampleAds, loads a banner into a SampleAdView and taps it. Prints the SDK's log
   * (FINE) and what the stand-ins saw. Inputs: -Dhtml (the custom ad HTML; empty: none, so the ad
   * server is asked), -DserverHtml (the ad server's ad; empty: it has none), -DclientPackage (the
   * app's package), -DuserTopics (the device's topic ids, comma separated), -DloadBeforeInit,
   * -DoptIn (Settings.Global multi_cb = 1), and the option flags -Dtopics, -Diapc, -Dmeasurement,
   * -Dinstrumentation (default true), -DprotectedAudience, -Dphase2, -Dodp (default false).
   */
  @Test
  public void inApp() throws Throwable {
    String part = "inApp";
    String html = input("html", "<p>SampleAds <b>in-app</b> banner</p>");
    String clientPackage =
        input("clientPackage", "com.google.android.libraries.internal.wrapperclient");
    Context context = newApp(clientPackage);
    ShadowMeasurementManager.reset();
    ShadowTopicsManager.reset();
    ShadowAdIdManager.reset();
    ShadowAppSetIdManager.reset();
    RecordingTransportRuntime.reset();
    // Splitting "" gives one empty element, which the isEmpty check skips, so -DuserTopics= leaves
    // the topic list empty; trim allows "10010, 10097", and a non-numeric id throws
    // NumberFormatException.
    for (String topic : input("userTopics", "10010,10097").split(",")) {
      if (!topic.isEmpty()) {
        ShadowTopicsManager.topicIds.add(Integer.parseInt(topic.trim()));
      }
    }
    // Writes 1 when -DoptIn is true, its default, and 0 otherwise, before initialize reads the
    // setting.
    Settings.Global.putInt(context.getContentResolver(), "multi_cb", flag("optIn", true) ? 1 : 0);
    boolean odp = flag("odp", false);
    // The APEX packages must be installed before initialize, since printOdp reports no request
    // when the ODP client was never created.
    if (odp) {
      installApexes();
    }
    boolean protectedAudience = flag("protectedAudience", false);
    boolean phase2 = flag("phase2", false);
    // Runs even when Protected Audience is off, so records left by an earlier test are cleared and
    // the final "no call made" check sees only this run.
    setUpProtectedAudience();
    setUpAdServer();

    // The logger is the SDK's package prefix, so records from loggers in its subpackages also
    // reach this handler through their parents.
    Logger sdkLogger = Logger.getLogger("com.google.android.libraries.internal.sampleads");
    Handler logPrinter = inAppLogPrinter(part);
    boolean adShown = false;
    // FINE is set on the package logger so its finer records are published and printed, not only
    // INFO and above.
    sdkLogger.setLevel(Level.FINE);
    sdkLogger.addHandler(logPrinter);
    try {
      // Loading before initialize is expected to throw IllegalStateException, which is caught and
      // printed so the test carries on to initialize.
      if (flag("loadBeforeInit", false)) {
        try {
          inAppLoadAd(part, context, html);
        } catch (IllegalStateException e) {
          print(part, "loadAd before initialize throws " + e);
        }
      }

      // protectedAudience is reused as the default of -DreportImpression, so turning Protected
      // Audience on also turns on impression reporting unless the property overrides it.
      InitializationOptions options =
          InitializationOptions.builder()
              .setTopicsEnabled(flag("topics", true))
              .setIapcEnabled(flag("iapc", true))
              .setMeasurementEnabled(flag("measurement", true))
              .setInstrumentationEnabled(flag("instrumentation", true))
              .setProtectedAudienceEnabled(protectedAudience)
              .setProtectedAudienceReportImpressionEnabled(
                  flag("reportImpression", protectedAudience))
              .setProtectedAudiencePhase2Enabled(phase2)
              .setProtectedAudienceAuctionServerUri(auctionServerUri())
              .setOnDevicePersonalizationEnabled(odp)
              .build();
      // Firelog's transports are made during initialize; the stand-in runtime records their events.
      RecordingTransportRuntime.run(
          () -> {
            SampleAds.initialize(
                context,
                options,
                new SampleAds.InitializationListener() {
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

      // Returns at once when Protected Audience is off; otherwise blocks until the app open's
      // audiences exist, so the ad load's selection can see them.
      awaitCustomAudiences(part, protectedAudience, phase2);
      SampleAdView adView = inAppLoadAd(part, context, html);
      settle();
      printAdServer(part);
      // getAd stays null when the load failed; then no tap is made, adShown stays false, and
      // printOdp waits for one ODP request rather than three.
      if (adView.getAd() != null) {
        adShown = true;
        WebView webView = (WebView) adView.getAd().getView();
        String data = Shadows.shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // Skips past the first closing script tag; for data "<script>x</script><p>ad</p>" indexOf
        // returns 9, end is 9 + 9 = 18, and the printed rest is "<p>ad</p>".
        int end = data.indexOf("</script>") + "</script>".length();
        print(
            part,
            "the ad's "
                + webView.getClass().getSimpleName()
                + " shows the MRAID script ("
                + end
                + " chars) and then: "
                + data.substring(end));
        print(part, "tap on the ad");
        // A down at time 0 and an up at 10 ms, both at (5, 5), make one short tap, which the ad's
        // WebView handles as a click; settle then lets the click reporting run.
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
      }
    } finally {
      // Removing the handler and setting the level back to null makes the logger inherit from its
      // parent again, so later tests in the same JVM do not print through this part's handler.
      sdkLogger.removeHandler(logPrinter);
      sdkLogger.setLevel(null);
    }

    // A source registered without an input event is printed as a view, and one with the tap's
    // MotionEvent as a click, naming the event's action.
    for (ShadowMeasurementManager.Source source : ShadowMeasurementManager.sources) {
      print(
          part,
          "Measurement: "
              + (source.inputEvent() == null ? "view" : "click")
              + " source registered at "
              + source.registrationUri()
              + (source.inputEvent() == null
                  ? ""
                  : " with the tap's "
                      + MotionEvent.actionToString(
                          ((MotionEvent) source.inputEvent()).getAction())));
    }
    List<Uri> triggers = ShadowMeasurementManager.triggers;
    print(
        part,
        "Measurement: app open of "
            + clientPackage
            + ": "
            + (triggers.isEmpty() ? "no trigger registered" : "trigger registered at " + triggers));
    print(
        part,
        "Topics: asked for the ads SDKs "
            + ShadowTopicsManager.callers
            + "; AdId asked "
            + ShadowAdIdManager.calls
            + " times, AppSetId asked "
            + ShadowAppSetIdManager.calls
            + " times");
    // Events of the transport named SAMPLE_ADS_ADSERVICES_API_CALL are parsed as
    // AdServicesApiCallLog; events of any other transport are parsed as ApiCallLog and read as an
    // auction server call.
    for (RecordingTransportRuntime.Sent sent : RecordingTransportRuntime.sent) {
      String event;
      if (sent.transportName().equals("SAMPLE_ADS_ADSERVICES_API_CALL")) {
        AdServicesApiCallLog log = AdServicesApiCallLog.parseFrom(sent.bytes());
        event =
            "AdServicesApiCallLog for "
                + log.getSdkMetadata().getClientPackageName()
                + ": "
                + log.getAdservicesCallEventData().getApiName()
                + " -> "
                + log.getAdservicesCallEventData().getResultCode()
                + " in "
                + log.getAdservicesCallEventData().getApiDurationMs()
                + " ms";
      } else {
        ApiCallLog log = ApiCallLog.parseFrom(sent.bytes());
        AuctionServerCallEventData call = log.getCallEventData().getAuctionServerCallEventData();
        event =
            "ApiCallLog for "
                + log.getSdkMetadata().getClientPackageName()
                + ": auction server call "
                + call.getServerUri()
                + " -> HTTP "
                + call.getHttpResponseCode()
                + ", "
                + call.getSpecificErrorReason();
      }
      print(part, "Firelog (" + sent.backendName() + ", " + sent.encoding() + ") " + event);
    }
    // An empty list here follows from opt-in being 0 or instrumentation being off, as the printed
    // text says.
    if (RecordingTransportRuntime.sent.isEmpty()) {
      print(part, "Firelog: nothing sent (no opt-in, or instrumentation off)");
    }
    printProtectedAudience(part, protectedAudience, phase2);
    if (odp) {
      // The app open, and the ad's impression and click.
      printOdp(context, adShown ? 3 : 1);
    }
  }

  private static SampleAdView inAppLoadAd(String part, Context context, String html) {
    SampleAdView adView = new SampleAdView(context);
    // Requests a 320 by 50 banner; an empty html becomes a null custom ad, which sends the request
    // to the local ad server.
    adView.loadAd(
        320,
        50,
        AdRequestOptions.builder().setCustomAdHtml(html.isEmpty() ? null : html).build(),
        new SampleAdView.AdListener() {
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
    // One idle delivers the listener callbacks already posted to the main looper; the caller
    // settles afterwards for work that arrives later.
    Shadows.shadowOf(Looper.getMainLooper()).idle();
    return adView;
  }

  /** Prints the SDK's log records, FINE and above, without stack traces. */
  private static Handler inAppLogPrinter(String part) {
    // Records are printed with the last segment of the logger name, so "a.b.AdLoader" prints
    // "AdLoader"; a thrown exception is appended through its toString, without a stack trace.
    return new Handler() {
      @Override
      public void publish(LogRecord record) {
        String logger = record.getLoggerName();
        print(
            part,
            "log "
                + record.getLevel()
                + " "
                + logger.substring(logger.lastIndexOf('.') + 1)
                + ": "
                + record.getMessage()
                + (record.getThrown() == null ? "" : " (" + record.getThrown() + ")"));
      }

      @Override
      public void flush() {}

      @Override
      public void close() {}
    };
  }

  /** Starts the local ad server with the ad of -DserverHtml (empty: the server has none). */
  static void setUpAdServer() throws IOException {
    // start comes before reset, and reset clears what an earlier test left, so requests and html
    // reflect only this run.
    LocalAdServer.start();
    LocalAdServer.reset();
    String serverHtml = input("serverHtml", "<p>SampleAds banner <b>from the ad server</b></p>");
    LocalAdServer.html = serverHtml.isEmpty() ? null : serverHtml;
  }

  /** Prints what the local ad server was asked and answered. */
  static void printAdServer(String part) {
    // A 200 answer prints the server's HTML; any other code is printed as "(no ad)".
    for (LocalAdServer.Request request : LocalAdServer.requests) {
      print(
          part,
          "ad server: GET "
              + request.path()
              + " answered HTTP "
              + request.httpCode()
              + (request.httpCode() == 200 ? " with " + LocalAdServer.html : " (no ad)"));
    }
  }

  // END inApp

  // PART protectedAudience (helpers called from inApp and runtime)

  /**
   * The Protected Audience device and server: clears the AdServices stand-ins, starts the local
   * auction server and installs a WebView package unless -DwebView=false (so the SDK's WebView
   * check fails). Call before SampleAds.initialize.
   */
  static void setUpProtectedAudience() throws IOException {
    // The managers and the auction server are cleared before the server starts, so its call list
    // and the recorded audiences and selections hold only this run.
    ShadowCustomAudienceManager.reset();
    ShadowAdSelectionManager.reset();
    LocalAuctionServer.reset();
    LocalAuctionServer.start();
    // A null package, when -DwebView=false, is set as the current WebView package, so the SDK
    // finds no WebView installed.
    PackageInfo webView = null;
    if (flag("webView", true)) {
      webView = new PackageInfo();
      webView.packageName = "com.google.android.webview";
    }
    ShadowWebView.setCurrentWebViewPackage(webView);
  }

  /** The local auction server, for InitializationOptions' protectedAudienceAuctionServerUri. */
  static Uri auctionServerUri() {
    // Parsed anew on each call from the server's current URI, so it reflects the running server
    // started in setUpProtectedAudience.
    return Uri.parse(LocalAuctionServer.uri());
  }

  /**
   * Waits (up to 90 s) for the custom audience loops that initialize starts at app open:
   * FledgeClient joins 30 audiences, 1 s apart, and leaves 6 of them, and with phase 2 fetches and
   * joins 30 more. Call after initialize and before loadAd, so ad selection sees every audience.
   */
  static void awaitCustomAudiences(String part, boolean protectedAudience, boolean phase2)
      throws InterruptedException {
    if (!protectedAudience) {
      return;
    }
    print(part, "Protected Audience: waiting about 30 s for the app open's custom audiences");
    // The deadline bounds the wait at 90 s; once it passes, the test goes on with whatever
    // audiences exist, and printProtectedAudience reports them.
    long deadline = System.currentTimeMillis() + 90_000;
    // Polls every 200 ms until at least 24 audiences named SampleAds_ are in the joined list and,
    // with phase 2, at least 30 fetches are recorded.
    while ((paJoinedAtAppOpen().size() < 24
            || (phase2 && ShadowCustomAudienceManager.fetched.size() < 30))
        && System.currentTimeMillis() < deadline) {
      Thread.sleep(200);
    }
  }

  /**
   * The Protected Audience result, as the stand-ins saw it. Waits (up to 15 s) for the reports of
   * the ad load: the impression, and with phase 2 the server auction's impression and both ad
   * counter updates and event reports. Call after the ad has loaded.
   */
  static void printProtectedAudience(String part, boolean protectedAudience, boolean phase2)
      throws InterruptedException {
    // reports is read again on each loop test, so entries added by the SDK while waiting count
    // toward the target of 1 report, or 6 with phase 2.
    List<ShadowAdSelectionManager.Report> reports = ShadowAdSelectionManager.reports;
    long deadline = System.currentTimeMillis() + 15_000;
    // When Protected Audience is off the loop is skipped entirely; otherwise each round idles the
    // main looper so callbacks posted there can add reports, then sleeps 100 ms, for at most 15 s.
    while (protectedAudience
        && reports.size() < (phase2 ? 6 : 1)
        && System.currentTimeMillis() < deadline) {
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(100);
    }
    List<ShadowCustomAudienceManager.Audience> joined = paJoinedAtAppOpen();
    List<Uri> fetched = ShadowCustomAudienceManager.fetched;
    Map<Long, Uri> selections = ShadowAdSelectionManager.selections;
    Map<Long, Uri> persisted = ShadowAdSelectionManager.persisted;
    List<LocalAuctionServer.Call> calls = LocalAuctionServer.calls;
    // With nothing recorded anywhere, one line says whether Protected Audience was enabled but
    // made no call ("unavailable") or was disabled ("off"), and nothing else is printed.
    if (joined.isEmpty()
        && fetched.isEmpty()
        && selections.isEmpty()
        && reports.isEmpty()
        && calls.isEmpty()) {
      print(
          part,
          "Protected Audience: no call made (Protected Audience "
              + (protectedAudience ? "unavailable" : "off")
              + ")");
      return;
    }
    if (!joined.isEmpty()) {
      // One Instant is taken for all audiences, so every isActive check uses the same moment and
      // the inactive list is consistent.
      Instant now = Instant.now();
      List<String> inactive = new ArrayList<>();
      for (ShadowCustomAudienceManager.Audience audience : joined) {
        if (!audience.isActive(now)) {
          inactive.add(audience.name());
        }
      }
      // Prints the count, the first audience's buyer and ad count, and the first and last names in
      // list order, as a range rather than every name.
      print(
          part,
          "Protected Audience: app open joined "
              + joined.size()
              + " custom audiences of "
              + joined.get(0).buyer()
              + ", "
              + joined.get(0).name()
              + " to "
              + joined.get(joined.size() - 1).name()
              + ", "
              + joined.get(0).ads().size()
              + " ads each; not active until tomorrow: "
              + inactive);
    }
    // Printed even when empty, so an empty list shows that no audience was left.
    print(
        part,
        "Protected Audience: app open left (after joining) "
            + ShadowCustomAudienceManager.left);
    if (!fetched.isEmpty()) {
      print(
          part,
          "Protected Audience: fetch and join called "
              + fetched.size()
              + " times, "
              + fetched.get(0)
              + " to "
              + fetched.get(fetched.size() - 1));
    }
    for (Map.Entry<Long, Uri> selection : selections.entrySet()) {
      print(
          part,
          "Protected Audience: on-device ad selection "
              + selection.getKey()
              + " chose "
              + selection.getValue());
    }
    for (LocalAuctionServer.Call call : calls) {
      // GET calls to the auction server are ad render pings; every other method is printed as an
      // auction call, and continue keeps a ping from being printed twice.
      if (call.method().equals("GET")) {
        print(
            part,
            "Protected Audience: ad render ping of "
                + call.path()
                + " reached the stand-in, answered HTTP "
                + call.httpCode());
        continue;
      }
      // The full URI is rebuilt by replacing the path of the auction server's URI with the call's
      // path, keeping its scheme, host and port.
      print(
          part,
          "Protected Audience: auction server "
              + call.method()
              + " "
              + auctionServerUri().buildUpon().path(call.path()).build()
              + " answered HTTP "
              + call.httpCode()
              + ", request "
              + call.requestBytes()
              + " bytes, response "
              + call.responseBytes()
              + " bytes");
    }
    for (Map.Entry<Long, Uri> selection : persisted.entrySet()) {
      print(
          part,
          "Protected Audience: server auction result persisted as ad selection "
              + selection.getKey()
              + ": "
              + selection.getValue());
    }
    // Neither an on-device selection nor a persisted server result means no ad was chosen by
    // either auction.
    if (selections.isEmpty() && persisted.isEmpty()) {
      print(part, "Protected Audience: no ad selected (see the log)");
    }
    for (ShadowAdSelectionManager.Report report : reports) {
      print(
          part,
          "Protected Audience: "
              + report.api()
              + " for ad selection "
              + report.adSelectionId()
              + ": "
              + report.detail());
    }
  }

  /** The audiences that FledgeClient's join loop joined. */
  private static List<ShadowCustomAudienceManager.Audience> paJoinedAtAppOpen() {
    List<ShadowCustomAudienceManager.Audience> joined = new ArrayList<>();
    for (ShadowCustomAudienceManager.Audience audience : ShadowCustomAudienceManager.joined) {
      // Only names starting with SampleAds_ are kept, so other audiences in the joined list are
      // left out of the counts and the wait.
      if (audience.name().startsWith("SampleAds_")) {
        joined.add(audience);
      }
    }
    return joined;
  }

  // END protectedAudience

  // PART odp (helpers called from inApp and odpService)

  /**
   * The ODP device: installs the ODP and AdServices APEX packages at -DodpApexVersion and
   * -DadServicesApexVersion (default: the lowest versions the SDK supports). Call before
   * SampleAds.initialize.
   */
  static void installApexes() {
    // Cleared first so schedules, rows and answers from an earlier test are not counted by
    // printOdp.
    ShadowOnDevicePersonalizationManager.reset();
    // The defaults apply only when the properties are unset; a non-numeric value throws
    // NumberFormatException before anything is installed.
    odpInstallApex(
        "com.google.android.ondevicepersonalization",
        Long.parseLong(input("odpApexVersion", "341717000")));
    odpInstallApex(
        "com.google.android.adservices",
        Long.parseLong(input("adServicesApexVersion", "341720000")));
  }

  private static void odpInstallApex(String name, long version) {
    PackageInfo info = new PackageInfo();
    info.packageName = name;
    info.isApex = true;
    info.setLongVersionCode(version);
    // Installed into Robolectric's package manager as APEX packages with a long version code,
    // where version checks read them; printed under the inApp part because inApp is the caller.
    Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    print("inApp", "ODP: APEX " + name + " installed at version " + version);
  }

  /**
   * The ODP client's result, as the ODP service saw it: the training scheduled at app open for the
   * client package of {@code context}, and the rows the isolated worker returned. Waits for {@code
   * requests} ODP requests (app open, impression, click) to be answered.
   */
  static void printOdp(Context context, int requests) throws Exception {
    // singletonInstance is private and static, so it is read by reflection with a null receiver;
    // null means the ODP client was never created during initialize.
    Field client = OdpClient.class.getDeclaredField("singletonInstance");
    client.setAccessible(true);
    if (client.get(null) == null) {
      print("inApp", "ODP: no request sent (ODP off, or APEX versions below the minimums)");
      return;
    }
    // When fewer than the expected requests are answered, the shortfall is printed and the
    // schedules and rows recorded so far are still printed.
    if (!ShadowOnDevicePersonalizationManager.awaitAnswers(requests)) {
      print("inApp", "ODP: fewer than " + requests + " requests answered");
    }
    String clientPackage = ClientPackageUtil.getClientPackageName(context);
    for (TrainingOptions training : ShadowOnDevicePersonalizationManager.getSchedules()) {
      print(
          "inApp",
          "ODP: training scheduled at app open for "
              + clientPackage
              + ": "
              + odpTraining(training));
    }
    for (ContentValues row : ShadowOnDevicePersonalizationManager.getRows()) {
      print("inApp", "ODP: the isolated worker returned the row " + odpRow(row));
    }
  }

  /**
   * Plays the ODP service around SampleIsolatedService. Inputs: -Doperation
   * (schedule_training, record_ad_click, record_ad_impression, any other; empty: none),
   * -DclickSource, -Dpopulation, -DschedulingMode (1 one-time, 2 recurrent), -DintervalSeconds,
   * -Dkeys and -Dvalues (the download, comma separated; a missing or empty value is null).
   */
  @Test
  public void odpService() throws Exception {
    String part = "odpService";
    // A thread-safe list, so the scheduler callback can add to it from any thread while the test
    // later iterates it.
    List<TrainingOptions> schedules = new CopyOnWriteArrayList<>();
    // The request token forwards each training schedule to schedules::add, so the test sees what
    // the worker scheduled without a real scheduler.
    IsolatedWorker worker =
        new SampleIsolatedService().onRequest(OdpServiceInputs.requestToken(schedules::add));

    String operation = input("operation", "schedule_training");
    PersistableBundle params = new PersistableBundle();
    // An empty -Doperation leaves the operation_type key out of the bundle entirely, rather than
    // storing an empty string.
    if (!operation.isEmpty()) {
      params.putString("operation_type", operation);
    }
    // The scheduling interval default of 86400 seconds is one day; every numeric input throws
    // NumberFormatException when it is not a number.
    params.putString("population_name", input("population", "criteo_app_test_task"));
    params.putInt("scheduling_mode", Integer.parseInt(input("schedulingMode", "1")));
    params.putLong(
        "scheduling_interval_seconds", Long.parseLong(input("intervalSeconds", "86400")));
    params.putInt("click_source", Integer.parseInt(input("clickSource", "4098")));
    String call = "onExecute(" + (operation.isEmpty() ? "no operation" : operation) + ")";
    // The type witness pins T, so the receiver handed to onExecute has ExecuteOutput results;
    // odpAwait returns only after onResult or onError.
    ExecuteOutput output =
        SampleAdsExample.<ExecuteOutput>odpAwait(
            receiver ->
                worker.onExecute(
                    OdpServiceInputs.executeInput(
                        RuntimeEnvironment.getApplication().getPackageName(), params),
                    receiver));
    // Read after odpAwait has returned, so any schedule the worker made while executing is already
    // in the list.
    for (TrainingOptions training : schedules) {
      print(part, call + ": FederatedComputeScheduler.schedule " + odpTraining(training));
    }
    if (output == null) {
      print(part, call + ": null result");
    } else if (output.getRequestLogRecord() == null) {
      print(part, call + ": empty output, no log rows");
    } else {
      for (ContentValues row : output.getRequestLogRecord().getRows()) {
        print(part, call + ": row " + odpRow(row));
      }
    }

    // The limit of -1 keeps empty fields, so "1,,3" splits into "1", "" and "3", and key b maps to
    // null; a key past the end of the values also maps to null.
    String[] keys = input("keys", "a,b,c").split(",", -1);
    String[] values = input("values", "1,,3").split(",", -1);
    // A LinkedHashMap keeps the keys in input order, so the printed key set matches the -Dkeys
    // order.
    Map<String, byte[]> downloaded = new LinkedHashMap<>();
    for (int i = 0; i < keys.length; i++) {
      boolean hasValue = i < values.length && !values[i].isEmpty();
      downloaded.put(keys[i], hasValue ? values[i].getBytes() : null);
    }
    List<String> retained =
        SampleAdsExample.<DownloadCompletedOutput>odpAwait(
                receiver ->
                    worker.onDownloadCompleted(
                        OdpServiceInputs.downloadCompletedInput(downloaded), receiver))
            .getRetainedKeys();
    print(part, "onDownloadCompleted(keys " + downloaded.keySet() + "): retained keys " + retained);

    // Uses the same population name that was put into params, so the training examples request
    // matches the population scheduled above.
    List<TrainingExampleRecord> records =
        SampleAdsExample.<TrainingExamplesOutput>odpAwait(
                receiver ->
                    worker.onTrainingExamples(
                        new TrainingExamplesInput(
                            params.getString("population_name"), "task", null, null),
                        receiver))
            .getTrainingExampleRecords();
    // Prints only the first and last records' resumption tokens, decoded with the platform's
    // default charset.
    print(
        part,
        "onTrainingExamples: "
            + records.size()
            + " records, tokens "
            + new String(records.get(0).getResumptionToken())
            + " to "
            + new String(records.get(records.size() - 1).getResumptionToken()));
  }

  private static <T> T odpAwait(Consumer<OutcomeReceiver<T, IsolatedServiceException>> call)
      throws Exception {
    // Bridges the callback to a blocking result: onResult completes the future, and onError
    // completes it exceptionally, so get throws ExecutionException wrapping the
    // IsolatedServiceException.
    CompletableFuture<T> result = new CompletableFuture<>();
    call.accept(
        new OutcomeReceiver<T, IsolatedServiceException>() {
          @Override
          public void onResult(T value) {
            result.complete(value);
          }

          @Override
          public void onError(IsolatedServiceException e) {
            result.completeExceptionally(e);
          }
        });
    // A result not given within 5 s makes get throw TimeoutException, which fails the test.
    return result.get(5, TimeUnit.SECONDS);
  }

  private static String odpTraining(TrainingOptions training) {
    // Any mode other than SCHEDULING_MODE_RECURRENT is printed as one-time, and the interval is
    // integer-divided, so 86 400 000 ms prints 86400 s and 1 500 ms prints 1 s.
    int mode = training.getTrainingInterval().getSchedulingMode();
    return "population "
        + training.getPopulationName()
        + ", mode "
        + (mode == TrainingInterval.SCHEDULING_MODE_RECURRENT ? "recurrent" : "one-time")
        + ", interval "
        + training.getTrainingInterval().getMinimumIntervalMillis() / 1000
        + " s";
  }

  private static String odpRow(ContentValues row) {
    StringBuilder text = new StringBuilder();
    // The keys are sorted through a TreeSet so the row prints in a stable order, such as keys b
    // and a giving "a=..., b=...".
    for (String key : new TreeSet<>(row.keySet())) {
      text.append(text.length() == 0 ? "" : ", ").append(key).append('=').append(row.get(key));
    }
    return text.toString();
  }

  // END odp

  // PART runtime and activityLauncher

  /**
   * The SDK runtime loads the SDK through its provider, and the app talks to it through the
   * ISampleAdsSdk binder: a loadAd before initialize, initialize, then loadAd shown in a
   * SandboxedSdkView and a tap. Inputs: -Dhtml (the ad's HTML; empty: none, so the ad server is
   * asked), -DserverHtml (the ad server's ad; empty: it has none), -DclientPackage (the app's
   * package; a listed one gets a measurement trigger at app open), -Dinstrumentation, -Dtopics,
   * -Diapc, -Dmeasurement (flags, default true), -DprotectedAudience, -Dphase2 (default false),
   * -DreportImpression (default: -DprotectedAudience).
   */
  @Test
  public void runtime() throws Exception {
    String part = "runtime";
    String html = input("html", "<p>SampleAds <b>runtime</b> banner</p>");
    String clientPackage =
        input("clientPackage", "com.google.android.libraries.internal.wrapperclient");
    Context context = newApp(clientPackage);
    boolean protectedAudience = flag("protectedAudience", false);
    boolean phase2 = flag("phase2", false);
    setUpProtectedAudience();
    setUpAdServer();

    // The SDK runtime's part: load the SDK named in the manifest and hand its binder to the app.
    SampleAdsSdkProvider provider = new SampleAdsSdkProvider();
    // The context must be attached before onLoadSdk, which runs the provider as the SDK runtime
    // would and returns the SDK's binder.
    provider.attachContext(context);
    ISampleAdsSdk sdk =
        ISampleAdsSdk.Stub.asInterface(provider.onLoadSdk(new Bundle()).getInterface());
    // The interface descriptor shows the binder is an ISampleAdsSdk before any call is made
    // through it.
    print(part, "onLoadSdk gave the binder " + sdk.asBinder().getInterfaceDescriptor());

    // A load before initialize goes through the same path, so its success or failure shows the
    // SDK's behaviour when uninitialized.
    runtimeShowAd(part, "before initialize", context, sdk, html);

    ParcelableInitializationOptions options = new ParcelableInitializationOptions();
    options.topicsEnabled = flag("topics", true);
    options.iapcEnabled = flag("iapc", true);
    options.measurementEnabled = flag("measurement", true);
    options.instrumentationEnabled = flag("instrumentation", true);
    options.protectedAudienceEnabled = protectedAudience;
    options.protectedAudienceReportImpressionEnabled = flag("reportImpression", protectedAudience);
    options.protectedAudiencePhase2Enabled = phase2;
    // The runtime options take the auction server URI as a string, where the in-app options take a
    // Uri.
    options.protectedAudienceAuctionServerUri = LocalAuctionServer.uri();
    // The event receiver and the result callback are binder stubs, so the SDK reports to the app
    // only through them, as across a process boundary.
    sdk.initialize(
        options,
        new ILogEventReceiver.Stub() {
          @Override
          public void onAdservicesCallEvent(
              int apiName, int resultCode, int apiDurationMs, boolean hasNetworkAccess) {
            // The ints are turned into enum constants by ordinal through values(); an index
            // outside the enum throws ArrayIndexOutOfBoundsException.
            print(
                part,
                "LogEventReceiver: AdServices call "
                    + AdServicesApiName.values()[apiName]
                    + " -> "
                    + AdServicesResultCode.values()[resultCode]
                    + " in "
                    + apiDurationMs
                    + " ms");
          }

          @Override
          public void onAuctionServerCallEvent(
              String serverUri,
              int httpResponseCode,
              int grpcResponseCode,
              int errorReason,
              int serverCallDurationMs,
              int requestSizeBytes,
              int responseSizeBytes) {
            print(
                part,
                "LogEventReceiver: auction server call "
                    + serverUri
                    + " -> HTTP "
                    + httpResponseCode
                    + ", "
                    + AuctionServerErrorReason.values()[errorReason]);
          }
        },
        new IInitializationResultTransactionCallback.Stub() {
          // The cancellation signal is ignored, since this test never cancels initialize.
          @Override
          public void onCancellable(ICancellationSignal signal) {}

          @Override
          public void onSuccess(ParcelableInitializationResult result) {
            print(
                part,
                "initialize: onSuccess(success="
                    + result.success
                    + ", failureMessage="
                    + result.failureMessage
                    + ")");
          }

          @Override
          public void onFailure(PrivacySandboxThrowableParcel throwable) {
            print(
                part,
                "initialize: onFailure "
                    + throwable.exceptionClass
                    + ": "
                    + throwable.errorMessage);
          }
        });
    // Settling lets initialize's background work and its result callback run before audiences are
    // awaited.
    settle();

    awaitCustomAudiences(part, protectedAudience, phase2);
    runtimeShowAd(part, "after initialize", context, sdk, html);
    printAdServer(part);
    // Unlike inApp, the Protected Audience result is printed only when it was enabled, so a run
    // with it off prints no such line.
    if (protectedAudience) {
      printProtectedAudience(part, true, phase2);
    }
  }

  /** Loads an ad through the binder, shows it in a SandboxedSdkView and taps it. */
  private static void runtimeShowAd(
      String part, String when, Context context, ISampleAdsSdk sdk, String html) throws Exception {
    ParcelableAdRequestOptions adOptions = new ParcelableAdRequestOptions();
    adOptions.customAdHtml = html.isEmpty() ? null : html;
    // The list holds the result that the callback hands back, because the anonymous class cannot
    // assign a local variable; only the first entry is used.
    List<Bundle> coreLibInfo = new ArrayList<>();
    sdk.loadAd(
        adOptions,
        new IAdEventListener.Stub() {
          @Override
          public void onAdClicked() {
            print(part, when + ": IAdEventListener.onAdClicked");
          }
        },
        new ISampleAdsUiAdapterTransactionCallback.Stub() {
          @Override
          public void onCancellable(ICancellationSignal signal) {}

          @Override
          public void onSuccess(ISampleAdsUiAdapterCoreLibInfoAndBinderWrapper result) {
            print(
                part,
                when
                    + ": loadAd: onSuccess with coreLibInfo "
                    + new TreeSet<>(result.coreLibInfo.keySet())
                    + " and adapter binder "
                    + result.binder.asBinder().getClass().getSimpleName());
            coreLibInfo.add(result.coreLibInfo);
          }

          @Override
          public void onFailure(PrivacySandboxThrowableParcel throwable) {
            print(part, when + ": loadAd: onFailure " + throwable.errorMessage);
          }
        });
    // One idle delivers the callback; an empty list after it means onFailure ran or no result
    // came, and the method stops.
    Shadows.shadowOf(Looper.getMainLooper()).idle();
    if (coreLibInfo.isEmpty()) {
      return;
    }
    // The adapter is rebuilt on the app's side from the core library info bundle that the SDK
    // returned.
    SandboxedUiAdapter adapter =
        SandboxedUiAdapterFactory.createFromCoreLibInfo(coreLibInfo.get(0));

    // Before initialize a session is opened directly, without a view, so the session client's
    // success or error is printed.
    if (when.equals("before initialize")) {
      // A session opened directly shows what reaches the session client.
      runtimeOpenSession(part, when, context, adapter);
      return;
    }

    // The app's view.
    SandboxedSdkView view = new SandboxedSdkView(context);
    // The view is given its 320 by 50 bounds before the adapter is set, and settle lets the
    // session open and add the ad view as a child.
    view.layout(0, 0, 320, 50);
    view.setAdapter(adapter);
    settle();
    // No child after settling means no session view was added, so there is nothing to tap.
    if (view.getChildCount() == 0) {
      print(part, when + ": SandboxedSdkView shows nothing");
      return;
    }
    // The first child is cast to SampleAdView, so the session view must be the SDK's ad view for
    // this cast to hold.
    SampleAdView adView = (SampleAdView) view.getChildAt(0);
    WebView webView = (WebView) adView.getAd().getView();
    String data = Shadows.shadowOf(webView).getLastLoadDataWithBaseURL().data;
    print(
        part,
        when
            + ": SandboxedSdkView shows a SampleAdView with a "
            + webView.getClass().getSimpleName()
            + " showing "
            + data.substring(data.indexOf("</script>") + "</script>".length()));
    print(part, when + ": tap on the ad");
    webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    webView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
    settle();
  }

  private static void runtimeOpenSession(
      String part, String when, Context context, SandboxedUiAdapter adapter) {
    // Opens a 320 by 50 session with a fresh binder as token and not on top in z-order;
    // Runnable::run runs the client's callbacks on the calling thread, and the idle runs any
    // posted to the main looper.
    adapter.openSession(
        context,
        new Binder(),
        320,
        50,
        false,
        Runnable::run,
        new SandboxedUiAdapter.SessionClient() {
          @Override
          public void onSessionOpened(SandboxedUiAdapter.Session session) {
            print(
                part,
                when
                    + ": session client: onSessionOpened with a "
                    + session.getView().getClass().getSimpleName());
          }

          @Override
          public void onSessionError(Throwable throwable) {
            print(part, when + ": session client: onSessionError " + throwable);
          }
        });
    Shadows.shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * The SDK starts an activity through the launcher that the app put in a bundle. Input:
   * -Danswer (the app's answers, comma separated: accept, reject or error).
   */
  @Test
  public void activityLauncher() throws Exception {
    String part = "activityLauncher";
    // Each answer gets its own bundle and binder, and the lambda captures that loop's answer, so
    // accept, reject and error are tried one after another.
    for (String answer : input("answer", "accept,reject,error").split(",")) {
      // The app's part: its launcher binder, under the key that the SDK reads.
      Bundle launcherInfo = new Bundle();
      launcherInfo.putBinder(
          "sdkActivityLauncherBinderKey",
          new ISdkActivityLauncher.Stub() {
            @Override
            public void launchSdkActivity(IBinder token, ISdkActivityLauncherCallback callback)
                throws RemoteException {
              // accept and reject map to the callback's accepted and rejected calls; any other
              // answer, not only "error", reports a launch error carrying the answer.
              if (answer.equals("accept")) {
                callback.onLaunchAccepted(token);
              } else if (answer.equals("reject")) {
                callback.onLaunchRejected(token);
              } else {
                callback.onLaunchError("the app could not launch: " + answer);
              }
            }
          });
      print(
          part,
          "app answers "
              + answer
              + ": launchSdkActivity -> "
              + activityLauncherLaunch(launcherInfo));
    }
    // An empty bundle has no binder under the key the launcher reads, which shows what
    // fromLauncherInfo does without one.
    print(
        part,
        "a bundle with no launcher binder: fromLauncherInfo -> "
            + activityLauncherLaunch(new Bundle()));
  }

  private static String activityLauncherLaunch(Bundle launcherInfo) {
    try {
      SdkActivityLauncher launcher = SdkActivityLauncherFactory.fromLauncherInfo(launcherInfo);
      // launchSdkActivity is a Kotlin suspending function, so runBlocking supplies the
      // continuation and blocks until it resumes with the Boolean result.
      Boolean accepted =
          kotlinx.coroutines.BuildersKt.<Boolean>runBlocking(
              EmptyCoroutineContext.INSTANCE,
              (scope, continuation) -> launcher.launchSdkActivity(new Binder(), continuation));
      return String.valueOf(accepted);
    } catch (Exception e) {
      return e.getClass().getSimpleName() + ": " + e.getMessage();
    }
  }

  // END runtime and activityLauncher

  // PART mediation

  /**
   * Initialization with mediation on, in the app (with and without the mediatee's
   * adapter on the class path) and in the SDK runtime (the mediatee SDK loaded by the mediator, or
   * already loaded). Input: -DmediateeHtml (the mediatee ad's HTML).
   */
  @Test
  public void mediation() throws Exception {
    String part = "mediation";
    String html = input("mediateeHtml", "<p>MediateeAds <b>banner</b></p>");
    Context context = RuntimeEnvironment.getApplication();
    Logger mediatorLogger =
        Logger.getLogger("com.google.android.libraries.internal.sampleads.mediator");
    // A one-element array gives the handler and the later steps one mutable label to share, since
    // a lambda or anonymous class cannot capture a reassigned local.
    String[] where = {"in-app"};
    Handler logPrinter =
        new Handler() {
          @Override
          public void publish(LogRecord record) {
            print(part, where[0] + ": log: " + record.getMessage());
          }

          @Override
          public void flush() {}

          @Override
          public void close() {}
        };
    // The handler is added to the mediator's logger, whose level is not changed, so only records
    // at its effective level are printed; finally removes it.
    mediatorLogger.addHandler(logPrinter);
    try {
      // Outside the sandbox, the mediatee's in-app adapter is loaded by name.
      SampleAds.initialize(context, mediationOptions(), mediationInitListener(part, where[0]));
      mediationLoadAndClick(part, where[0], context, html);

      // An app built without the mediatee SDK: initialization fails.
      where[0] = "in-app without the mediatee SDK";
      // initialize is called by reflection on the reloaded SampleAds class, a separate class with
      // its own static state, so the earlier in-app initialize does not affect it.
      mediationAppWithoutMediatee()
          .getMethod(
              "initialize",
              Context.class,
              InitializationOptions.class,
              SampleAds.InitializationListener.class)
          .invoke(null, context, mediationOptions(), mediationInitListener(part, where[0]));

      // Inside the SDK sandbox, the mediatee SDK is loaded through SdkSandboxController.
      String mediateeSdk = "com.google.android.libraries.internal.mediateeads";
      // Clears earlier sandbox state, then registers the mediatee SDK with its provider class, so
      // loadSdk can load it.
      ShadowSdkSandboxController.reset();
      ShadowSdkSandboxController.installSdk(mediateeSdk, MediateeAdsSdkProvider.class.getName());
      // Setting the uid to the SDK sandbox uid of this process makes the SDK treat the process as
      // the sandbox from here on.
      ShadowProcess.setUid(android.os.Process.toSdkSandboxUid(android.os.Process.myUid()));
      where[0] = "sandbox";
      SampleAds.initialize(context, mediationOptions(), mediationInitListener(part, where[0]));
      // Requested before the mediatee SDK is loaded (its answer waits on the main looper).
      mediationLoadAndClick(part, where[0], context, html);
      // The first load was made before the mediatee SDK's answer ran; this idle runs it, so the
      // second load finds the SDK loaded.
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      mediationLoadAndClick(part, where[0], context, html);

      // The mediatee SDK is already loaded now, so loadSdk fails and the mediator falls back.
      where[0] = "sandbox, mediatee SDK already loaded";
      context
          .getSystemService(SdkSandboxController.class)
          .loadSdk(
              mediateeSdk,
              new Bundle(),
              Runnable::run,
              new OutcomeReceiver<SandboxedSdk, LoadSdkException>() {
                @Override
                public void onResult(SandboxedSdk sdk) {
                  print(part, where[0] + ": loadSdk loaded it again");
                }

                @Override
                public void onError(LoadSdkException e) {
                  print(part, where[0] + ": loadSdk fails: " + e.getMessage());
                }
              });
      // Prints every SDK that the controller reports as loaded, which is what the mediator's
      // fallback reads.
      for (SandboxedSdk sdk : context.getSystemService(SdkSandboxController.class)
          .getSandboxedSdks()) {
        print(part, where[0] + ": the fallback finds the loaded SDK "
            + sdk.getSharedLibraryInfo().getName());
      }
      // Initializing again after the failed loadSdk shows the mediator falling back to the SDK
      // already loaded; the idle runs the answers posted to the main looper.
      SampleAds.initialize(context, mediationOptions(), mediationInitListener(part, where[0]));
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      mediationLoadAndClick(part, where[0], context, html);
    } finally {
      mediatorLogger.removeHandler(logPrinter);
    }
  }

  /**
   * Turns off every privacy sandbox API and instrumentation, so these runs exercise only
   * mediation.
   */
  private static InitializationOptions mediationOptions() {
    return InitializationOptions.builder()
        .setAllPpApiEnabled(false)
        .setInstrumentationEnabled(false)
        .setMediationEnabled(true)
        .build();
  }

  /**
   * The where label is fixed when the listener is made, so a later change to where[0] does not
   * relabel a pending callback.
   */
  private static SampleAds.InitializationListener mediationInitListener(String part, String where) {
    return new SampleAds.InitializationListener() {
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
      String part, String where, Context context, String html) {
    // Unlike inApp, the HTML is passed as given, so an empty -DmediateeHtml is sent as an empty
    // custom ad, not as null.
    SampleAdView adView = new SampleAdView(context);
    adView.loadAd(
        320,
        50,
        AdRequestOptions.builder().setCustomAdHtml(html).build(),
        new SampleAdView.AdListener() {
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
    Shadows.shadowOf(Looper.getMainLooper()).idle();
    // Without an ad there is nothing to print or tap; the listener has already printed the
    // failure.
    if (adView.getAd() == null) {
      return;
    }
    View adContent = adView.getAd().getView();
    // Newlines in the shown text are replaced with spaces, so the text prints on one output line.
    TextView shown = mediationFindTextView(adContent);
    if (shown != null) {
      print(
          part,
          where
              + ": shown in a "
              + adContent.getClass().getSimpleName()
              + ": "
              + shown.getText().toString().trim().replace('\n', ' '));
      // performClick stands in for the tap on the found text view, and the idle delivers the
      // resulting click callback.
      shown.performClick();
      Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /**
   * Searches depth first in child order and returns the first TextView found, the view itself if
   * it is one, or null when the tree has none.
   */
  private static TextView mediationFindTextView(View view) {
    if (view instanceof TextView) {
      return (TextView) view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        TextView found = mediationFindTextView(group.getChildAt(i));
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
    // Class names other than the reloaded ones are delegated to the app's loader and shared, so
    // only the listed classes are defined again here.
    ClassLoader app = SampleAds.class.getClassLoader();
    Set<String> reloaded =
        Set.of(
            "com.google.android.libraries.internal.sampleads.SampleAds",
            "com.google.android.libraries.internal.sampleads.AppOpenRegistrar",
            "com.google.android.libraries.internal.sampleads.mediator.InAppMediator");
    ClassLoader withoutMediatee =
        new ClassLoader(app) {
          @Override
          protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            String mediatee = "com.google.android.libraries.internal.mediateeads.";
            // Blocks only classes directly in the mediatee package:
            // "...mediateeads.MediateeAdsSdkProvider" fails, while "...mediateeads.ads.X" has a
            // dot after the prefix and is delegated.
            if (name.startsWith(mediatee) && name.indexOf('.', mediatee.length()) < 0) {
              throw new ClassNotFoundException(name);
            }
            if (!reloaded.contains(name)) {
              return super.loadClass(name, resolve);
            }
            // The class loading lock and findLoadedClass make sure each reloaded class is defined
            // once, since defining the same name twice throws LinkageError.
            synchronized (getClassLoadingLock(name)) {
              Class<?> loaded = findLoadedClass(name);
              if (loaded != null) {
                return loaded;
              }
              // The bytes come from the app loader's .class resource but are defined here, so the
              // reloaded classes link through this loader and meet the blocked mediatee classes.
              try (InputStream in = app.getResourceAsStream(name.replace('.', '/') + ".class")) {
                byte[] bytes = in.readAllBytes();
                return defineClass(name, bytes, 0, bytes.length);
              } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
              }
            }
          }
        };
    // Loading SampleAds through this loader starts the chain, and its references to the other
    // reloaded classes resolve through the same loader.
    return withoutMediatee.loadClass("com.google.android.libraries.internal.sampleads.SampleAds");
  }

  // END mediation
}
