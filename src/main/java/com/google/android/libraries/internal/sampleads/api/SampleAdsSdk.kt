package com.google.android.libraries.internal.sampleads.api

import androidx.privacysandbox.tools.PrivacySandboxService

/**
 * The privacysandbox tools annotation exposes this interface to callers across the SDK runtime
 * boundary, so parameter and return types must be ones those tools can carry.
 */
@PrivacySandboxService
interface SampleAdsSdk {
  /**
   * Initializes the SDK with the given options.
   *
   * @param options Initialization options for the SDK.
   * @param logEventReceiver The log event receiver to receive logs from the SDK.
   */
  suspend fun initialize(
    options: InitializationOptions,
    logEventReceiver: LogEventReceiver
  ): InitializationResult

  /**
   * Loads an ad with the given options.
   *
   * @param options Ad request options for loading an ad.
   * @param eventListener The event listener to receive events from the ad.
   *
   * @return result of ad loading.
   */
  suspend fun loadAd(
    options: AdRequestOptions,
    eventListener: AdEventListener,
  ): SampleAdsUiAdapter
}
