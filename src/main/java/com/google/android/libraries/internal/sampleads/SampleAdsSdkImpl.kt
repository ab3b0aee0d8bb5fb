/*
 * Adapts the callback-based SampleAds initializer to the suspending SampleAdsSdk interface.
 * initialize copies each flag from the API options into the internal InitializationOptions builder
 * and hands the initializer a listener that resumes a suspended coroutine with an
 * InitializationResult. A RemoteInstrumentationLogger, created per initialize call, forwards proto
 * instrumentation events to the caller's LogEventReceiver, translating proto enum numbers into API
 * enum entries. The injected SampleAdsInitializer lets the context-only constructor default to
 * SampleAds.initialize while other callers substitute their own.
 */
package com.google.android.libraries.internal.sampleads

import android.content.Context
import android.net.Uri

import com.google.android.libraries.internal.sampleads.api.AdEventListener
import com.google.android.libraries.internal.sampleads.api.AdRequestOptions
import com.google.android.libraries.internal.sampleads.api.AdServicesApiName
import com.google.android.libraries.internal.sampleads.api.AdServicesResultCode
import com.google.android.libraries.internal.sampleads.api.AuctionServerErrorReason
import com.google.android.libraries.internal.sampleads.api.InitializationResult
import com.google.android.libraries.internal.sampleads.api.LogEventReceiver
import com.google.android.libraries.internal.sampleads.api.SampleAdsSdk
import com.google.android.libraries.internal.sampleads.api.SampleAdsUiAdapter
import com.google.android.libraries.internal.sampleads.logging.InstrumentationLogger
import com.google.android.libraries.internal.sampleads.proto.AdServicesCallEventData
import com.google.android.libraries.internal.sampleads.proto.AuctionServerCallEventData
import com.google.common.flogger.GoogleLogger

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The implementation of SampleAdsSdk.
 */
public class SampleAdsSdkImpl(
    public val context: Context,
    private val sampleAdsInitializer: SampleAdsInitializer,
) : SampleAdsSdk {

  /**
   * Supplies a default initializer that delegates straight to the static SampleAds.initialize with
   * the same arguments.
   */
  public constructor(
      context: Context
  ) : this(
      context,
      object : SampleAdsInitializer {
        override fun initialize(
            context: Context,
            options: InitializationOptions,
            instrumentationLogger: InstrumentationLogger,
            initializationListener: SampleAds.InitializationListener,
        ) {
          SampleAds.initialize(context, options, instrumentationLogger, initializationListener)
        }
      },
  ) {}

  /**
   * The API options type and the internal InitializationOptions share a simple name, so both are
   * written fully qualified here; the auction server URI string is parsed into a Uri before being
   * passed on.
   */
  public override suspend fun initialize(
      options: com.google.android.libraries.internal.sampleads.api.InitializationOptions,
      logEventReceiver: LogEventReceiver,
  ): InitializationResult {
    // The coroutine stays suspended until one listener callback fires or the caller cancels;
    // resuming the same continuation a second time throws IllegalStateException, so the
    // initializer must report exactly once.
    return suspendCancellableCoroutine { continuation ->
      sampleAdsInitializer.initialize(
          context,
          com.google.android.libraries.internal.sampleads.InitializationOptions.builder()
              .setTopicsEnabled(options.topicsEnabled)
              .setProtectedAudienceEnabled(options.protectedAudienceEnabled)
              .setMeasurementEnabled(options.measurementEnabled)
              .setIapcEnabled(options.iapcEnabled)
              .setMediationEnabled(options.mediationEnabled)
              .setProtectedAudienceReportImpressionEnabled(
                  options.protectedAudienceReportImpressionEnabled)
              .setProtectedAudienceWebViewCheckEnabled(options.protectedAudienceWebViewCheckEnabled)
              .setProtectedAudiencePhase2Enabled(options.protectedAudiencePhase2Enabled)
              .setProtectedAudienceAuctionServerUri(
                  Uri.parse(options.protectedAudienceAuctionServerUri))
              .setInstrumentationEnabled(options.instrumentationEnabled)
              .setOnDevicePersonalizationEnabled(options.onDevicePersonalizationEnabled)
              .build(),
          RemoteInstrumentationLogger(options, logEventReceiver),
          object : SampleAds.InitializationListener {
            override fun onInitializationComplete() {
              // Success carries no message, giving InitializationResult(true, null).
              continuation.resume(InitializationResult(true, null))
            }

            override fun onInitializationFailed(message: String) {
              // Failure keeps the initializer's message, giving InitializationResult(false,
              // message).
              continuation.resume(InitializationResult(false, message))
            }
          },
      )
    }
  }

  /**
   * Nothing here suspends or waits on initialization; a new adapter is built from the options and
   * listener on every call.
   */
  public override suspend fun loadAd(
      options: AdRequestOptions,
      eventListener: AdEventListener,
  ): SampleAdsUiAdapter {
    return SampleAdsUiAdapterImpl(options, eventListener)
  }

  /**
   * Replaceable initialization step, with the same parameter shape as SampleAds.initialize.
   */
  public interface SampleAdsInitializer {
    public fun initialize(
        context: Context,
        options: InitializationOptions,
        instrumentationLogger: InstrumentationLogger,
        initializationListener: SampleAds.InitializationListener,
    )
  }

  /**
   * Events are dropped silently whenever instrumentationEnabled is false in the options given to
   * initialize.
   */
  private class RemoteInstrumentationLogger(
      private val options: com.google.android.libraries.internal.sampleads.api.InitializationOptions,
      private val logEventReceiver: LogEventReceiver,
  ) : InstrumentationLogger {
    public override fun logAdServicesApiCallEvent(eventData: AdServicesCallEventData) {
      if (!options.instrumentationEnabled) {
        return
      }
      // first throws NoSuchElementException when no AdServicesApiName or AdServicesResultCode
      // entry has the event's proto number; the catch logs a warning and drops that event instead
      // of propagating.
      try {
        logEventReceiver.onAdservicesCallEvent(
            AdServicesApiName.entries.first { it.protoNumber == eventData.apiName.number },
            AdServicesResultCode.entries.first { it.protoNumber == eventData.resultCode.number },
            eventData.apiDurationMs,
            eventData.hasNetworkAccess,
        )
      } catch (e: NoSuchElementException) {
        logger.atWarning().withCause(e).log("Could not call onAdservicesCallEvent")
      }
    }

    public override fun logAuctionServerCallEvent(eventData: AuctionServerCallEventData) {
      if (!options.instrumentationEnabled) {
        return
      }
      // Only the error reason needs an enum lookup; URI, response codes, duration and sizes pass
      // through unchanged, and an unmatched reason number drops the whole event with a warning.
      try {
        logEventReceiver.onAuctionServerCallEvent(
            eventData.serverUri,
            eventData.httpResponseCode,
            eventData.grpcResponseCode,
            AuctionServerErrorReason.entries.first {
              it.protoNumber == eventData.specificErrorReason.number
            },
            eventData.serverCallDurationMs,
            eventData.requestSizeBytes,
            eventData.responseSizeBytes,
        )
      } catch (e: NoSuchElementException) {
        logger.atWarning().withCause(e).log("Could not call onAuctionServerCallEvent")
      }
    }
  }

  private companion object {
    /**
     * One logger shared by the outer class and the nested logger class.
     */
    val logger: GoogleLogger = GoogleLogger.forEnclosingClass()
  }
}
