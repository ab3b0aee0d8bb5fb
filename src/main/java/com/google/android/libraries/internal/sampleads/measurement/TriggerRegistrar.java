package com.google.android.libraries.internal.sampleads.measurement;

/** Registers conversions as measurement triggers. */
public interface TriggerRegistrar {
  void registerConversion(String appPackageName);
}
