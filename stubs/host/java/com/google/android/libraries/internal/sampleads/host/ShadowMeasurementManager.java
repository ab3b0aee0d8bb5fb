// Stand-in for the AdServices Measurement service (a Robolectric shadow of MeasurementManager).
package com.google.android.libraries.internal.sampleads.host;

import android.adservices.measurement.MeasurementManager;
import android.net.Uri;
import android.os.OutcomeReceiver;
import android.view.InputEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Records every source and trigger registration and accepts it. */
@Implements(value = MeasurementManager.class, minSdk = 33)
public class ShadowMeasurementManager {
  /** A registered source: a click when it has an input event, a view otherwise. */
  public record Source(Uri registrationUri, InputEvent inputEvent) {}

  public static final List<Source> sources = new CopyOnWriteArrayList<>();
  public static final List<Uri> triggers = new CopyOnWriteArrayList<>();

  public static void reset() {
    sources.clear();
    triggers.clear();
  }

  @Implementation
  protected void registerSource(
      Uri attributionSource,
      InputEvent inputEvent,
      Executor executor,
      OutcomeReceiver<Object, Exception> callback) {
    sources.add(new Source(attributionSource, inputEvent));
    executor.execute(() -> callback.onResult(new Object()));
  }

  @Implementation
  protected void registerTrigger(
      Uri trigger, Executor executor, OutcomeReceiver<Object, Exception> callback) {
    triggers.add(trigger);
    executor.execute(() -> callback.onResult(new Object()));
  }
}
