package com.google.android.libraries.internal.sampleads.api

import java.util.concurrent.atomic.AtomicBoolean

/** Lets the client cancel a call; onCancel runs once, on the first cancel. */
class TransportCancellationCallback(private val onCancel: () -> Unit) : ICancellationSignal.Stub() {
  private val hasCancelled = AtomicBoolean(false)

  override fun cancel() {
    if (hasCancelled.compareAndSet(false, true)) {
      onCancel()
    }
  }
}
