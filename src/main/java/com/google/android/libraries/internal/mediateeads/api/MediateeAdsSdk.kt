package com.google.android.libraries.internal.mediateeads.api

import androidx.privacysandbox.ui.core.SandboxedUiAdapter
import java.util.function.Consumer

/** The mediatee SDK's client API, as a caller in the SDK runtime sees it. */
interface MediateeAdsSdk {
  /** Initializes the mediatee SDK; [callback] gets the result. */
  fun initializeAsync(options: InitializationOptions, callback: Consumer<InitializationResult>)

  /**
   * Loads an ad. [adapterCallback] gets the ad's adapter, and [clickListener] runs on each click
   * on the ad.
   */
  fun loadAdAsync(
    options: AdRequestOptions,
    clickListener: Runnable,
    adapterCallback: Consumer<SandboxedUiAdapter>,
  )
}
