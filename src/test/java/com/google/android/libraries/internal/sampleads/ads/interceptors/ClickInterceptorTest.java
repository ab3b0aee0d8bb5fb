/*
 * Calls ClickInterceptor.handle with fake collaborators that all write to one calls list. The
 * click callback, SourceRegistrar.registerClick and OdpRequestDistributor.onAdClicked each record
 * an entry. Three calls check that the click callback runs every time, and that both registrations
 * run only when an input event is given. They also check that a registrar exception is contained
 * and the ODP call still follows it.
 */
package com.google.android.libraries.internal.sampleads.ads.interceptors;

import static org.junit.Assert.assertEquals;

import android.view.InputEvent;
import android.view.MotionEvent;

import com.google.android.libraries.internal.sampleads.measurement.SourceRegistrar;
import com.google.android.libraries.internal.sampleads.odp.OdpRequestDistributor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickInterceptorTest {
  private final List<String> calls = new ArrayList<>();

  @Test
  public void handle_notifiesAlways_registersOnlyWithEvent_despiteRegistrarFailure() {
    // An ACTION_UP at (1, 1) is used as the click input event for the first and third calls.
    MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0);

    // Expected entries: "clicked", "source", "odp".
    interceptor(false).handle(null, event);
    // With a null event only "clicked" is recorded; neither registration runs.
    interceptor(false).handle(null, null);
    // The registrar throws after logging; handle must not rethrow, since the test would fail, and
    // "odp" is still expected afterwards.
    interceptor(true).handle(null, event);

    assertEquals(
        List.of("clicked", "source", "odp", "clicked", "clicked", "source failed", "odp"), calls);
  }

  private ClickInterceptor interceptor(boolean sourceRegistrarFails) {
    return new ClickInterceptor(
        () -> calls.add("clicked"),
        new SourceRegistrar() {
          @Override
          public void registerView() {}

          @Override
          public void registerClick(InputEvent inputEvent) {
            if (sourceRegistrarFails) {
              // Logged before throwing so the list shows the registration was attempted.
              calls.add("source failed");
              throw new IllegalStateException();
            }
            calls.add("source");
          }
        },
        new OdpRequestDistributor() {
          @Override
          public void onSdkInitialized(String packageName) {}

          @Override
          public void onAdContentLoaded() {}

          @Override
          public void onAdClicked(InputEvent inputEvent) {
            calls.add("odp");
          }
        });
  }
}
