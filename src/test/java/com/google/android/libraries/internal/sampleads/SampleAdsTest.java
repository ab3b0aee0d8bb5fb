/*
 * Runs SampleAds end to end under Robolectric with shadowed ad services, a local ad server and a
 * shadow SDK sandbox, and checks what the app's listeners see. Tests initialize SampleAds, mostly
 * load a 320x50 ad into a SampleAdView, and compare the recorded callbacks in order. They then
 * inspect the shadows for measurement sources and triggers, logged signals, mediation views or ODP
 * rows. Work on background threads is waited for with await, which keeps idling the main looper.
 * setUp clears the static state that SampleAds and the shadows keep between tests.
 */
package com.google.android.libraries.internal.sampleads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.privacysandbox.ui.client.view.SandboxedSdkView;

import com.google.android.libraries.internal.mediateeads.MediateeAdsSdkProvider;
import com.google.android.libraries.internal.sampleads.ads.AdFetcher;
import com.google.android.libraries.internal.sampleads.ads.AdRequestOptions;
import com.google.android.libraries.internal.sampleads.customaudience.CustomAudienceSimulatorProvider;
import com.google.android.libraries.internal.sampleads.host.LocalAdServer;
import com.google.android.libraries.internal.sampleads.host.ShadowAdIdManager;
import com.google.android.libraries.internal.sampleads.host.ShadowAppSetIdManager;
import com.google.android.libraries.internal.sampleads.host.ShadowMeasurementManager;
import com.google.android.libraries.internal.sampleads.host.ShadowOnDevicePersonalizationManager;
import com.google.android.libraries.internal.sampleads.host.ShadowSdkSandboxController;
import com.google.android.libraries.internal.sampleads.host.ShadowTopicsManager;
import com.google.android.libraries.internal.sampleads.logging.AdServicesLogger;
import com.google.android.libraries.internal.sampleads.logging.NoOpInstrumentationLogger;
import com.google.android.libraries.internal.sampleads.measurement.RegistrarProvider;
import com.google.android.libraries.internal.sampleads.mediation.AdapterInitializationOptions;
import com.google.android.libraries.internal.sampleads.mediator.InAppMediator;
import com.google.android.libraries.internal.sampleads.odp.NoOpRequestDistributor;
import com.google.android.libraries.internal.sampleads.odp.OdpClient;
import com.google.android.libraries.internal.sampleads.signals.SignalManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SampleAdsTest {
  /**
   * Custom ad markup; the rendered page must end with it.
   */
  private static final String HTML = "<p>ad</p>";

  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * Listener callbacks in call order, such as initialized, loaded, load failed, clicked or failed.
   * It is a copy-on-write list because callbacks from background work may add to it while the test
   * reads it.
   */
  private final List<String> events = new CopyOnWriteArrayList<>();

  @Before
  public void setUp() {
    // SampleAds and these shadows keep static state, so without the resets one test's
    // initialization, sources, topics or ids would carry into the next.
    SampleAds.reset();
    ShadowMeasurementManager.reset();
    ShadowTopicsManager.reset();
    ShadowAdIdManager.reset();
    ShadowAppSetIdManager.reset();
  }

  @Test
  public void initialize_completesOrFails_loadAdBeforeInitThrows() {
    // Before any initialization, loading an ad throws IllegalStateException.
    assertThrows(IllegalStateException.class, () -> loadAd(HTML));

    AdServicesLogger logger = new AdServicesLogger(context, new NoOpInstrumentationLogger());
    // initializeInternal takes its collaborators directly. The mediator is given the adapter class
    // name no.Adapter, which cannot be loaded, so initialization fails with the message asserted
    // below.
    SampleAds.initializeInternal(
        context,
        options(),
        listener(),
        new AppOpenRegistrar(
            CustomAudienceSimulatorProvider.createCustomAudienceSimulator(
                context, false, false, logger),
            RegistrarProvider.createTriggerRegistrar(context, false, logger),
            new NoOpRequestDistributor()),
        new SignalManager(),
        new InAppMediator(context, AdapterInitializationOptions.builder().build(), "no.Adapter"),
        logger);
    assertEquals(List.of("failed: Could not load the mediation adapter no.Adapter"), events);
    // A failed initialization still leaves ad loading refused.
    assertThrows(IllegalStateException.class, () -> loadAd(HTML));

    // A later normal initialize succeeds without a reset, so its event is the second one recorded.
    initialize(context);
    assertEquals("initialized", events.get(1));
  }

  @Test
  public void loadAd_showsCustomOrServedHtmlWithMraid_registersView_orFailsWithoutAd()
      throws Exception {
    // The local server supplies the ad when no custom HTML is given; reset clears what a previous
    // test left on it.
    LocalAdServer.start();
    LocalAdServer.reset();
    initialize(context);
    SampleAdView view = loadAd(HTML);

    assertEquals(List.of("initialized", "loaded"), events);
    WebView webView = (WebView) view.getAd().getView();
    String data = shadowOf(webView).getLastLoadDataWithBaseURL().data;
    // The page is an inline script followed by the custom HTML. The assertion message is the page
    // itself, so a failure prints it.
    assertTrue(data, data.startsWith("<script>(function() {") && data.endsWith("</script>" + HTML));
    // Loading registers one measurement source in the background. Its null input event marks a
    // source registered without a tap.
    await(() -> ShadowMeasurementManager.sources.size() == 1);
    assertNull(ShadowMeasurementManager.sources.get(0).inputEvent());

    LocalAdServer.html = "<p>served</p>";
    // Null custom HTML makes the SDK fetch the ad, here the markup served above.
    view = loadAd(null);
    data = shadowOf((WebView) view.getAd().getView()).getLastLoadDataWithBaseURL().data;
    assertTrue(data, data.endsWith("</script><p>served</p>"));
    // With nothing to serve, the fetch fails. The served load added loaded at index 2, and this
    // load adds the failure at index 3.
    LocalAdServer.html = null;
    loadAd(null);
    assertEquals(List.of("loaded", "load failed: Connection failed"), events.subList(2, 4));
  }

  @Test
  public void tap_reportsClickAndRegistersClickSource() {
    initialize(context);
    WebView webView = (WebView) loadAd(HTML).getAd().getView();

    // A down and an up at the same point, 10 ms apart, form a tap on the ad's WebView.
    webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0);
    webView.dispatchTouchEvent(up);

    assertEquals(List.of("initialized", "loaded", "clicked"), events);
    // The second source, after the one from loading, must carry this very up event object,
    // compared by reference.
    await(() -> ShadowMeasurementManager.sources.size() == 2);
    assertTrue(
        ShadowMeasurementManager.sources.stream().anyMatch(source -> source.inputEvent() == up));
  }

  @Test
  public void appOpen_registersTriggerForListedPackagesOnly() {
    // com.example.app registers no trigger. After a reset, the wrapperclient package registers the
    // static trigger. The single expected URI shows that the first run added none.
    initialize(withPackage("com.example.app"));
    SampleAds.reset();
    initialize(withPackage("com.google.android.libraries.internal.wrapperclient"));

    await(() -> !ShadowMeasurementManager.triggers.isEmpty());
    assertEquals(
        List.of("https://measurement-server.example/statictrigger"),
        ShadowMeasurementManager.triggers.stream().map(Object::toString).toList());
  }

  @Test
  public void loadAd_logsCollectedSignals() throws Exception {
    // The shadow Topics manager returns topic id 10010, so the topics signal becomes [10010].
    ShadowTopicsManager.topicIds.add(10010);
    List<String> messages = new CopyOnWriteArrayList<>();
    // AdFetcher logs the collected signals through java.util.logging at FINE level. The level is
    // lowered and a handler captures the messages.
    Logger logger = Logger.getLogger(AdFetcher.class.getName());
    Handler handler =
        new Handler() {
          @Override
          public void publish(LogRecord record) {
            messages.add(record.getMessage());
          }

          @Override
          public void flush() {}

          @Override
          public void close() {}
        };
    logger.setLevel(Level.FINE);
    logger.addHandler(handler);
    try {
      initialize(context);
      loadAd(HTML);
      await(() -> messages.stream().anyMatch(m -> m.startsWith("Collected signals: ")));
    } finally {
      // Removes the handler and sets the level back to null, which means it is inherited from the
      // parent again, so later tests log as before.
      logger.removeHandler(handler);
      logger.setLevel(null);
    }

    String message = messages.stream().filter(m -> m.startsWith("Collected")).findFirst().get();
    // The text after the prefix is the JSON object built by SignalManager, keyed by the registered
    // keys topics, adid and appsetid.
    JSONObject signals = new JSONObject(message.substring("Collected signals: ".length()));
    assertEquals("[10010]", signals.getJSONArray("topics").toString());
    assertEquals(ShadowAdIdManager.adId, signals.getString("adid"));
    assertEquals(ShadowAppSetIdManager.appSetId, signals.getString("appsetid"));
  }

  @Test
  public void withMediation_showsTheMediateeAdaptersAdAndPassesItsClicks() {
    // With every privacy sandbox API off and mediation on, the ad comes from the mediatee adapter.
    // The adapter shows the markup's text in a TextView and passes its clicks on to the listener.
    SampleAds.initialize(context, mediationOptions(), listener());
    TextView ad = (TextView) loadAd("<b>mediatee</b>").getAd().getView();
    ad.performClick();

    assertEquals("mediatee", ad.getText().toString());
    assertEquals(List.of("initialized", "loaded", "clicked"), events);
  }

  @Test
  public void withMediationInTheSandbox_showsTheMediateeSdksAdapterAndPassesItsClicks() {
    // Installs the mediatee SDK in the shadow sandbox controller and gives the process an SDK
    // sandbox uid, so SampleAds runs as if it were inside the sandbox.
    ShadowSdkSandboxController.reset();
    ShadowSdkSandboxController.installSdk(
        "com.google.android.libraries.internal.mediateeads",
        MediateeAdsSdkProvider.class.getName());
    ShadowProcess.setUid(Process.toSdkSandboxUid(Process.myUid()));
    SampleAds.initialize(context, mediationOptions(), listener());
    // Lets initialization finish loading the mediatee SDK before the ad is requested.
    shadowOf(Looper.getMainLooper()).idle();
    // Inside the sandbox the ad arrives as a SandboxedSdkView whose first child is the mediatee's
    // TextView.
    SandboxedSdkView view = (SandboxedSdkView) loadAd("<b>mediatee</b>").getAd().getView();
    TextView ad = (TextView) view.getChildAt(0);
    ad.performClick();

    assertEquals("mediatee", ad.getText().toString());
    assertEquals(List.of("initialized", "loaded", "clicked"), events);
  }

  /**
   * Turns every privacy sandbox API off and mediation on; other options keep the builder defaults.
   */
  private static InitializationOptions mediationOptions() {
    return InitializationOptions.builder()
        .setAllPpApiEnabled(false)
        .setMediationEnabled(true)
        .build();
  }

  @Test
  public void withOdp_appOpenImpressionAndClickReachTheIsolatedWorker() throws Exception {
    ShadowOnDevicePersonalizationManager.reset();
    // OdpClient keeps a static singleton. Clearing it by reflection makes this test build a fresh
    // client against its own shadows and installed packages.
    Field odpClient = OdpClient.class.getDeclaredField("singletonInstance");
    odpClient.setAccessible(true);
    odpClient.set(null, null);
    // Both modules are installed as APEX packages before initialization, so they are present when
    // ODP is enabled.
    installApex("com.google.android.ondevicepersonalization", 341717000L);
    installApex("com.google.android.adservices", 341720000L);
    SampleAds.initialize(
        context,
        InitializationOptions.builder()
            .setAllPpApiEnabled(false)
            .setOnDevicePersonalizationEnabled(true)
            .build(),
        listener());
    MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0);
    // A single up event from the touchscreen. SOURCE_TOUCHSCREEN is 4098, the click_source
    // expected in the click row.
    tap.setSource(InputDevice.SOURCE_TOUCHSCREEN);
    loadAd(HTML).getAd().getView().dispatchTouchEvent(tap);

    // Expects the shadow ODP manager to report three answers, matching the app open, impression
    // and click this test produces.
    assertTrue(ShadowOnDevicePersonalizationManager.awaitAnswers(3));
    // Exactly one training schedule is expected.
    assertEquals(1, ShadowOnDevicePersonalizationManager.getSchedules().size());
    List<String> rows = new ArrayList<>();
    for (ContentValues row : ShadowOnDevicePersonalizationManager.getRows()) {
      rows.add(row.getAsString("event") + " " + row.getAsInteger("click_source"));
    }
    // The rows are sorted so the check does not depend on arrival order. Rows without a click
    // source print as null.
    rows.sort(null);
    assertEquals(List.of("click 4098", "impression null", "schedule_training null"), rows);
  }

  /**
   * Adds an APEX package with the given name and long version code to the shadow package manager.
   */
  private void installApex(String name, long version) {
    PackageInfo info = new PackageInfo();
    info.packageName = name;
    info.isApex = true;
    info.setLongVersionCode(version);
    shadowOf(context.getPackageManager()).installPackage(info);
  }

  /**
   * Privacy sandbox APIs are off except Topics, IAPC and measurement; other options keep the
   * builder defaults.
   */
  private static InitializationOptions options() {
    return InitializationOptions.builder()
        .setAllPpApiEnabled(false)
        .setTopicsEnabled(true)
        .setIapcEnabled(true)
        .setMeasurementEnabled(true)
        .build();
  }

  /**
   * Wraps the application context with a different package name, which decides whether app open
   * registers a trigger.
   */
  private Context withPackage(String packageName) {
    return new ContextWrapper(context) {
      @Override
      public String getPackageName() {
        return packageName;
      }
    };
  }

  /**
   * Records each initialization outcome in events, prefixing a failure's message with failed.
   */
  private SampleAds.InitializationListener listener() {
    return new SampleAds.InitializationListener() {
      @Override
      public void onInitializationComplete() {
        events.add("initialized");
      }

      @Override
      public void onInitializationFailed(String errorMessage) {
        events.add("failed: " + errorMessage);
      }
    };
  }

  private void initialize(Context context) {
    SampleAds.initialize(context, options(), listener());
  }

  /**
   * Loads a 320x50 ad; null html requests a served ad. Idling the main looper lets the load finish
   * and its callback be recorded before the view is returned.
   */
  private SampleAdView loadAd(String html) {
    SampleAdView view = new SampleAdView(context);
    view.loadAd(
        320,
        50,
        AdRequestOptions.builder().setCustomAdHtml(html).build(),
        new SampleAdView.AdListener() {
          @Override
          public void onAdLoaded() {
            events.add("loaded");
          }

          @Override
          public void onAdLoadFailed(String errorMessage) {
            events.add("load failed: " + errorMessage);
          }

          @Override
          public void onAdClicked() {
            events.add("clicked");
          }
        });
    shadowOf(Looper.getMainLooper()).idle();
    return view;
  }

  /** Waits for the background registrations and signal calls. */
  private static void await(BooleanSupplier condition) {
    // Tries up to 500 times, about five seconds with the 10 ms sleep, and idles the main looper
    // each time. The final assert fails the test if the condition never held. An interrupt becomes
    // an AssertionError.
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    assertTrue(condition.getAsBoolean());
  }
}
