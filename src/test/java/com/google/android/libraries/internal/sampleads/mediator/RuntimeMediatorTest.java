package com.google.android.libraries.internal.sampleads.mediator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.privacysandbox.ui.client.view.SandboxedSdkView;

import com.google.android.libraries.internal.mediateeads.MediateeAdsSdkProvider;
import com.google.android.libraries.internal.sampleads.ads.Ad;
import com.google.android.libraries.internal.sampleads.ads.AdContentListener;
import com.google.android.libraries.internal.sampleads.ads.AdRequestOptions;
import com.google.android.libraries.internal.sampleads.host.ShadowSdkSandboxController;
import com.google.android.libraries.internal.sampleads.mediation.AdapterInitializationOptions;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RuntimeMediatorTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final List<String> events = new ArrayList<>();
  private SandboxedSdkView view;

  @Before
  public void setUp() {
    ShadowSdkSandboxController.reset();
    ShadowSdkSandboxController.installSdk(
        "com.google.android.libraries.internal.mediateeads",
        MediateeAdsSdkProvider.class.getName());
  }

  @Test
  public void mediateAd_showsTheMediateeSdksAdapterOnceLoaded() {
    RuntimeMediator mediator =
        new RuntimeMediator(context, AdapterInitializationOptions.builder().build());
    AdContentListener listener =
        new AdContentListener() {
          @Override
          public void onAdContentLoaded(Ad ad) {
            events.add("loaded");
            view = (SandboxedSdkView) ad.getView();
          }

          @Override
          public void onAdContentLoadFailed(String errorMessage) {
            events.add("failed: " + errorMessage);
          }
        };
    AdRequestOptions options = AdRequestOptions.builder().setCustomAdHtml("<b>mediatee</b>").build();

    mediator.initializeMediateeAds();
    mediator.mediateAd(context, 320, 50, options, listener, () -> events.add("clicked"));
    shadowOf(Looper.getMainLooper()).idle();
    mediator.mediateAd(context, 320, 50, options, listener, () -> events.add("clicked"));
    shadowOf(Looper.getMainLooper()).idle();
    TextView content = (TextView) view.getChildAt(0);
    content.performClick();

    assertEquals("mediatee", content.getText().toString());
    assertEquals(
        List.of("failed: MediateeAds has not been initialized.", "loaded", "clicked"),
        events);
  }
}
