/*
 * Builds SourceRegistrar and TriggerRegistrar instances that call MeasurementClient through a
 * MeasurementWrapper. Each factory makes its own wrapper with createMeasurementWrapper. A null
 * wrapper selects an implementation whose methods do nothing, so callers never have to check
 * whether measurement is available.
 */
package com.google.android.libraries.internal.sampleads.measurement;

import android.content.Context;
import android.view.InputEvent;

import androidx.privacysandbox.ads.adservices.java.measurement.MeasurementManagerFutures;

import com.google.android.libraries.internal.sampleads.logging.AdServicesLogger;

/**
 * Creates the measurement registrars. With measurement off, or without the Measurement API on the
 * device, the registrars do nothing.
 */
public final class RegistrarProvider {
  /**
   * Only static factories, so no instances.
   */
  private RegistrarProvider() {}

  public static SourceRegistrar createSourceRegistrar(
      Context context, boolean isMeasurementEnabled, AdServicesLogger adServicesLogger) {
    MeasurementWrapper wrapper = createMeasurementWrapper(context, isMeasurementEnabled);
    if (wrapper == null) {
      // Views and clicks are dropped without any logging.
      return new SourceRegistrar() {
        @Override
        public void registerView() {}

        @Override
        public void registerClick(InputEvent inputEvent) {}
      };
    }
    return new SourceRegistrar() {
      @Override
      public void registerView() {
        // A null input event makes MeasurementWrapper register a view instead of a click.
        MeasurementClient.registerSource(wrapper, /* inputEvent= */ null, adServicesLogger);
      }

      @Override
      public void registerClick(InputEvent inputEvent) {
        MeasurementClient.registerSource(wrapper, inputEvent, adServicesLogger);
      }
    };
  }

  public static TriggerRegistrar createTriggerRegistrar(
      Context context, boolean isMeasurementEnabled, AdServicesLogger adServicesLogger) {
    MeasurementWrapper wrapper = createMeasurementWrapper(context, isMeasurementEnabled);
    if (wrapper == null) {
      // The package name is ignored and nothing is registered.
      return appPackageName -> {};
    }
    return appPackageName ->
        MeasurementClient.registerTrigger(wrapper, appPackageName, adServicesLogger);
  }

  /**
   * Returns null in two cases: measurement is disabled, or MeasurementManagerFutures.from returns
   * null on this device. When measurement is disabled, from is never called.
   */
  private static MeasurementWrapper createMeasurementWrapper(
      Context context, boolean isMeasurementEnabled) {
    if (!isMeasurementEnabled) {
      return null;
    }
    MeasurementManagerFutures measurementManager = MeasurementManagerFutures.from(context);
    return measurementManager == null ? null : new MeasurementWrapper(measurementManager);
  }
}
