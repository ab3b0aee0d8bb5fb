package com.google.android.libraries.internal.sampleads.measurement;

import android.net.Uri;
import android.view.InputEvent;

import androidx.privacysandbox.ads.adservices.java.measurement.MeasurementManagerFutures;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.Unit;

/** The Measurement API calls that {@link MeasurementClient} makes. */
public class MeasurementWrapper {
  private final MeasurementManagerFutures measurementManager;

  public MeasurementWrapper(MeasurementManagerFutures measurementManager) {
    this.measurementManager = measurementManager;
  }

  /** Registers a source: a click if {@code inputEvent} is set, a view otherwise. */
  public ListenableFuture<Unit> registerSource(Uri registrationUri, InputEvent inputEvent) {
    return measurementManager.registerSourceAsync(registrationUri, inputEvent);
  }

  /** Registers a trigger. */
  public ListenableFuture<Unit> registerTrigger(Uri registrationUri) {
    return measurementManager.registerTriggerAsync(registrationUri);
  }
}
