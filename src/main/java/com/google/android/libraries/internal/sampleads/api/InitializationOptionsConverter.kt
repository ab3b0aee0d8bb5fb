/*
 * Converts initialization options between the immutable value class and its mutable parcelable
 * form by copying each of the eleven fields one to one, in both directions. The two methods mirror
 * each other, so a round trip through both yields an equal InitializationOptions.
 */
package com.google.android.libraries.internal.sampleads.api

import android.content.Context

class InitializationOptionsConverter(val context: Context) {

  fun fromParcelable(parcelable: ParcelableInitializationOptions): InitializationOptions {
    // The arguments are positional, so their order must match the InitializationOptions
    // constructor; adding or reordering a field there needs the same change here.
    return InitializationOptions(
      parcelable.iapcEnabled,
      parcelable.topicsEnabled,
      parcelable.measurementEnabled,
      parcelable.protectedAudienceEnabled,
      parcelable.mediationEnabled,
      parcelable.protectedAudienceReportImpressionEnabled,
      parcelable.protectedAudienceWebViewCheckEnabled,
      parcelable.protectedAudiencePhase2Enabled,
      parcelable.protectedAudienceAuctionServerUri,
      parcelable.instrumentationEnabled,
      parcelable.onDevicePersonalizationEnabled
    )
  }

  fun toParcelable(annotatedValue: InitializationOptions): ParcelableInitializationOptions {
    // Fills a newly created parcelable through apply, so the caller gets an object with every
    // field set from the value.
    return ParcelableInitializationOptions().apply {
      iapcEnabled = annotatedValue.iapcEnabled
      topicsEnabled = annotatedValue.topicsEnabled
      measurementEnabled = annotatedValue.measurementEnabled
      protectedAudienceEnabled = annotatedValue.protectedAudienceEnabled
      mediationEnabled = annotatedValue.mediationEnabled
      protectedAudienceReportImpressionEnabled = annotatedValue.protectedAudienceReportImpressionEnabled
      protectedAudienceWebViewCheckEnabled = annotatedValue.protectedAudienceWebViewCheckEnabled
      protectedAudiencePhase2Enabled = annotatedValue.protectedAudiencePhase2Enabled
      protectedAudienceAuctionServerUri = annotatedValue.protectedAudienceAuctionServerUri
      instrumentationEnabled = annotatedValue.instrumentationEnabled
      onDevicePersonalizationEnabled = annotatedValue.onDevicePersonalizationEnabled
    }
  }
}
