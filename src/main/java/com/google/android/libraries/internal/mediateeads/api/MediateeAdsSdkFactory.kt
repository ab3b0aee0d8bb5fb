/*
 * Adapts the mediatee SDK's binder interface to the MediateeAdsSdk API. Each call converts its
 * arguments for the binder call and wraps the caller's callbacks in binder stubs. Results that
 * come back over IPC then turn into InitializationResult values, UI adapters or click runs.
 */
package com.google.android.libraries.internal.mediateeads.api

import android.os.Bundle
import android.os.IBinder
import androidx.privacysandbox.ui.client.SandboxedUiAdapterFactory
import androidx.privacysandbox.ui.core.SandboxedUiAdapter
import java.util.function.Consumer

/** Turns the binder of the loaded mediatee SDK into a [MediateeAdsSdk]. */
object MediateeAdsSdkFactory {
  /**
   * asInterface gives either a local object or a proxy for the binder, and the wrapper keeps no
   * other state.
   */
  fun wrapToMediateeAdsSdk(binder: IBinder): MediateeAdsSdk =
    MediateeAdsSdkClientProxy(IMediateeAdsSdk.Stub.asInterface(binder))

  private class MediateeAdsSdkClientProxy(private val remote: IMediateeAdsSdk) : MediateeAdsSdk {
    override fun initializeAsync(
      options: InitializationOptions,
      callback: Consumer<InitializationResult>,
    ) {
      remote.initialize(
        InitializationOptionsConverter.toParcelable(options),
        object : IMediateeAdsInitializeCallback.Stub() {
          override fun onResult(success: Boolean, failureMessage: String?) {
            callback.accept(InitializationResult(success, failureMessage))
          }
        },
      )
    }

    override fun loadAdAsync(
      options: AdRequestOptions,
      clickListener: Runnable,
      adapterCallback: Consumer<SandboxedUiAdapter>,
    ) {
      remote.loadAd(
        options.customAdHtml,
        object : IMediateeAdsAdClickListener.Stub() {
          override fun onAdClicked() = clickListener.run()
        },
        object : IMediateeAdsLoadAdCallback.Stub() {
          override fun onSuccess(coreLibInfo: Bundle) {
            // The Bundle from the remote side becomes a client-side adapter, so the caller can
            // open sessions that show the mediatee's UI.
            adapterCallback.accept(SandboxedUiAdapterFactory.createFromCoreLibInfo(coreLibInfo))
          }
        },
      )
    }
  }
}
