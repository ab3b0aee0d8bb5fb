package com.google.android.libraries.internal.mediateeads.api

/** Public API for initialization options. */
data class InitializationOptions(
  val iapcEnabled: Boolean,
  val topicsEnabled: Boolean,
  val measurementEnabled: Boolean,
  val protectedAudienceEnabled: Boolean,
  val protectedAudienceReportImpressionEnabled: Boolean,
  val protectedAudienceWebViewCheckEnabled: Boolean,
  val protectedAudiencePhase2Enabled: Boolean,
  val protectedAudienceAuctionServerUri: String,
  val instrumentationEnabled: Boolean,
  val onDevicePersonalizationEnabled: Boolean,
)
