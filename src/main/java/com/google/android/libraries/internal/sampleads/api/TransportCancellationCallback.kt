package com.google.android.libraries.internal.sampleads.api

/** Lets the client cancel a call through the binder; cancel runs onCancel. */
class TransportCancellationCallback(private val onCancel: () -> Unit) : ICancellationSignal.Stub() {

  override fun cancel() {
    onCancel()
  }
}
