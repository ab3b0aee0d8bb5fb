package com.google.android.libraries.internal.sampleads.api;

oneway interface ICancellationSignal {
  void cancel();
}
