package com.google.android.libraries.internal.sampleads.mediator;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.google.android.libraries.internal.mediateeads.MediateeAdsAdapter;
import com.google.android.libraries.internal.sampleads.ads.Ad;
import com.google.android.libraries.internal.sampleads.ads.AdContentListener;
import com.google.android.libraries.internal.sampleads.ads.AdRequestOptions;
import com.google.android.libraries.internal.sampleads.mediation.AdapterInitializationOptions;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InAppMediatorTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final List<String> events = new ArrayList<>();

  @Test
  public void mediateAd_showsTheAdaptersAdAndPassesItsClicks() {
    InAppMediator mediator =
        new InAppMediator(
            context, AdapterInitializationOptions.builder().build(),
            MediateeAdsAdapter.class.getName());
    AdContentListener listener =
        new AdContentListener() {
          @Override
          public void onAdContentLoaded(Ad ad) {
            TextView view = (TextView) ad.getView();
            events.add("loaded: " + view.getText());
            view.performClick();
          }

          @Override
          public void onAdContentLoadFailed(String errorMessage) {
            events.add("failed: " + errorMessage);
          }
        };
    AdRequestOptions options = AdRequestOptions.builder().setCustomAdHtml("<b>mediatee</b>").build();

    mediator.mediateAd(context, 320, 50, options, listener, () -> events.add("clicked"));
    mediator.initializeMediateeAds();
    mediator.mediateAd(context, 320, 50, options, listener, () -> events.add("clicked"));

    assertEquals(
        List.of("failed: MediateeAds has not been initialized.", "loaded: mediatee", "clicked"),
        events);
  }
}
