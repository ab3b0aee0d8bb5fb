package com.google.android.libraries.internal.sampleads.api

import androidx.privacysandbox.tools.PrivacySandboxValue

// Initialization options for the SampleAdsSdk.
@PrivacySandboxValue
data class InitializationOptions(
  // Enable IAPC.
  val iapcEnabled: Boolean,
  // Enable Topics API.
  val topicsEnabled: Boolean,
  // Enable measurement.
  val measurementEnabled: Boolean,
  // Enable Protected Audience API.
  val protectedAudienceEnabled: Boolean,
  // Enable mediation.
  val mediationEnabled: Boolean,
  // Enable report impression for Protected Audience.
  val protectedAudienceReportImpressionEnabled: Boolean,
  // Enable WebView check for Protected Audience.
  val protectedAudienceWebViewCheckEnabled: Boolean,
  // Enable Protected Audience Phase 2.
  val protectedAudiencePhase2Enabled: Boolean,
  // The Protected Audience auction server URI.
  val protectedAudienceAuctionServerUri: String,
  // Enable instrumentation mode.
  val instrumentationEnabled: Boolean,
  // Enable on-device personalization.
  val onDevicePersonalizationEnabled: Boolean,
)
