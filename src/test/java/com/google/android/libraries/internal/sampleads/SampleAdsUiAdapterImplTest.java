/*
 * Drives the SDK end to end through its binder interface: setUp resets SampleAds, loads the SDK
 * through SampleAdsSdkProvider and wraps the returned binder as an ISampleAdsSdk. The test first
 * opens a session on an ad loaded before SampleAds.initialize, then initializes, loads a second ad
 * and shows it in a SandboxedSdkView. The session client and the ad event listener both append to
 * the shared events list. One assertion therefore checks both what arrived and in what order: the
 * session error, then the click on the shown WebView.
 */
package com.google.android.libraries.internal.sampleads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebView;
import androidx.privacysandbox.ui.client.SandboxedUiAdapterFactory;
import androidx.privacysandbox.ui.client.view.SandboxedSdkView;
import androidx.privacysandbox.ui.core.SandboxedUiAdapter;
import com.google.android.libraries.internal.sampleads.api.IAdEventListener;
import com.google.android.libraries.internal.sampleads.api.ICancellationSignal;
import com.google.android.libraries.internal.sampleads.api.ISampleAdsSdk;
import com.google.android.libraries.internal.sampleads.api.ISampleAdsUiAdapterCoreLibInfoAndBinderWrapper;
import com.google.android.libraries.internal.sampleads.api.ISampleAdsUiAdapterTransactionCallback;
import com.google.android.libraries.internal.sampleads.api.ParcelableAdRequestOptions;
import com.google.android.libraries.internal.sampleads.api.PrivacySandboxThrowableParcel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SampleAdsUiAdapterImplTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * Shared by the session client and the ad event listener; entries are appended in the order the
   * callbacks run, and an "opened" entry would make the final assertion fail.
   */
  private final List<String> events = new ArrayList<>();
  private ISampleAdsSdk sdk;

  @Before
  public void setUp() throws Exception {
    // Clears static SampleAds state from any earlier test, so the first session sees an
    // uninitialized SDK and reports the expected error.
    SampleAds.reset();
    SampleAdsSdkProvider provider = new SampleAdsSdkProvider();
    provider.attachContext(context);
    // onLoadSdk returns the SDK binder; Stub.asInterface wraps it as the AIDL interface the
    // helpers call.
    sdk = ISampleAdsSdk.Stub.asInterface(provider.onLoadSdk(new Bundle()).getInterface());
  }

  @Test
  public void loadAd_sessionShowsSampleAdView_clickReachesListener_errorReachesSessionClient()
      throws Exception {
    // This must run before initialize(), so that its session error is the first entry in events.
    openSessionBeforeInitialize();
    initialize();
    // Second load, after initialization; the wrapper carries coreLibInfo for building the
    // client-side adapter and a binder that must be present.
    ISampleAdsUiAdapterCoreLibInfoAndBinderWrapper result = loadAd("<p>ad</p>");
    assertNotNull(result.binder);

    SandboxedSdkView view = new SandboxedSdkView(context);
    // setAdapter makes the view open a session on the adapter built from the second ad's
    // coreLibInfo.
    view.setAdapter(SandboxedUiAdapterFactory.createFromCoreLibInfo(result.coreLibInfo));
    // Idling the main looper runs the posted session work, so the view has its child before
    // getChildAt(0) is read.
    shadowOf(Looper.getMainLooper()).idle();
    // The view's first child is expected to be a SampleAdView whose ad renders into a WebView; the
    // casts fail the test otherwise.
    WebView webView = (WebView) ((SampleAdView) view.getChildAt(0)).getAd().getView();
    // The Robolectric shadow records the last loadDataWithBaseURL call; data is the HTML string
    // the ad passed to the WebView.
    String data = shadowOf(webView).getLastLoadDataWithBaseURL().data;
    // An ACTION_UP at (5, 5) is the click that should reach the IAdEventListener and append
    // "clicked".
    webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));

    // endsWith allows for content placed before the custom HTML; the message prints the full data
    // if the check fails.
    assertTrue(data, data.endsWith("<p>ad</p>"));
    assertEquals(List.of("Cannot call loadAd before SampleAds is initialized", "clicked"), events);
  }

  /**
   * Initializes with setAllPpApiEnabled(false); both listener callbacks ignore the outcome, so
   * nothing here shows whether initialization succeeded.
   */
  private void initialize() {
    SampleAds.initialize(
        context,
        InitializationOptions.builder().setAllPpApiEnabled(false).build(),
        new SampleAds.InitializationListener() {
          @Override
          public void onInitializationComplete() {}

          @Override
          public void onInitializationFailed(String errorMessage) {}
        });
  }

  /**
   * Opens a 320 by 50 session directly on a client adapter. Runnable::run delivers the client
   * callbacks on the calling thread, so the error is in events as soon as it is reported.
   */
  private void openSessionBeforeInitialize() throws Exception {
    SandboxedUiAdapterFactory.createFromCoreLibInfo(loadAd("<p>ad</p>").coreLibInfo)
        .openSession(context, new Binder(), 320, 50, false, Runnable::run,
            new SandboxedUiAdapter.SessionClient() {
              @Override
              public void onSessionOpened(SandboxedUiAdapter.Session session) {
                events.add("opened");
              }

              @Override
              public void onSessionError(Throwable throwable) {
                // getMessage of the session error is logged, which the test expects to be the
                // SDK's "not initialized" text.
                events.add(throwable.getMessage());
              }
            });
  }

  /**
   * Sends the HTML as customAdHtml and collects each onSuccess result in a local list. It then
   * idles the main looper so the asynchronous call completes. onFailure is ignored, so a failed
   * load surfaces as an IndexOutOfBoundsException from results.get(0).
   */
  private ISampleAdsUiAdapterCoreLibInfoAndBinderWrapper loadAd(String html) throws Exception {
    ParcelableAdRequestOptions options = new ParcelableAdRequestOptions();
    options.customAdHtml = html;
    List<ISampleAdsUiAdapterCoreLibInfoAndBinderWrapper> results = new ArrayList<>();
    sdk.loadAd(
        options,
        new IAdEventListener.Stub() {
          @Override
          public void onAdClicked() {
            // Both loads pass this listener, so a click on either ad lands in the same events
            // list.
            events.add("clicked");
          }
        },
        new ISampleAdsUiAdapterTransactionCallback.Stub() {
          @Override
          public void onCancellable(ICancellationSignal signal) {}

          @Override
          public void onSuccess(ISampleAdsUiAdapterCoreLibInfoAndBinderWrapper result) {
            results.add(result);
          }

          @Override
          public void onFailure(PrivacySandboxThrowableParcel throwable) {}
        });
    shadowOf(Looper.getMainLooper()).idle();
    return results.get(0);
  }
}
