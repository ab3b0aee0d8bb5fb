package com.google.android.libraries.internal.sampleads;

/** The kinds of mediation the SDK can run. */
public enum MediationType {
  RUNTIME_TO_RUNTIME
}
