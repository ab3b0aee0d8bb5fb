package com.google.android.libraries.internal.sampleads.signals;

import com.google.common.util.concurrent.ListenableFuture;

/** Collects one signal, as a value that can be put in a JSON object. */
public interface SignalCollector {
  ListenableFuture<Object> collectSignal();
}
