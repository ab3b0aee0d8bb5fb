/*
 * Copies nine boolean flags and one auction server URI string, field by field, between the
 * immutable InitializationOptions data class and the mutable ParcelableInitializationOptions, in
 * both directions. A field added to either type has to be mapped in both methods for its value to
 * survive a round trip.
 */
package com.google.android.libraries.internal.mediateeads.api

/** Converts [InitializationOptions] to and from [ParcelableInitializationOptions]. */
object InitializationOptionsConverter {
    /**
     * Builds the data class with named arguments, so the constructor parameter order does not
     * matter. The URI string is passed through unchanged, with no validation.
     */
    fun fromParcelable(parcelable: ParcelableInitializationOptions): InitializationOptions{
        return InitializationOptions(
            iapcEnabled = parcelable.iapcEnabled,
            topicsEnabled = parcelable.topicsEnabled,
            measurementEnabled = parcelable.measurementEnabled,
            protectedAudienceEnabled = parcelable.protectedAudienceEnabled,
            protectedAudienceReportImpressionEnabled = parcelable.protectedAudienceReportImpressionEnabled,
            protectedAudienceWebViewCheckEnabled = parcelable.protectedAudienceWebViewCheckEnabled,
            protectedAudiencePhase2Enabled = parcelable.protectedAudiencePhase2Enabled,
            protectedAudienceAuctionServerUri = parcelable.protectedAudienceAuctionServerUri,
            instrumentationEnabled = parcelable.instrumentationEnabled,
            onDevicePersonalizationEnabled = parcelable.onDevicePersonalizationEnabled
        )
    }

    /**
     * Creates a fresh parcelable with its no-argument constructor and sets each mutable field
     * inside apply, which returns that same object.
     */
    fun toParcelable(annotatedValue: InitializationOptions): ParcelableInitializationOptions {
        return ParcelableInitializationOptions().apply {
            iapcEnabled = annotatedValue.iapcEnabled
            topicsEnabled = annotatedValue.topicsEnabled
            measurementEnabled = annotatedValue.measurementEnabled
            protectedAudienceEnabled = annotatedValue.protectedAudienceEnabled
            protectedAudienceReportImpressionEnabled =
                annotatedValue.protectedAudienceReportImpressionEnabled
            protectedAudienceWebViewCheckEnabled = annotatedValue.protectedAudienceWebViewCheckEnabled
            protectedAudiencePhase2Enabled = annotatedValue.protectedAudiencePhase2Enabled
            protectedAudienceAuctionServerUri = annotatedValue.protectedAudienceAuctionServerUri
            instrumentationEnabled = annotatedValue.instrumentationEnabled
            onDevicePersonalizationEnabled = annotatedValue.onDevicePersonalizationEnabled
        }
    }
}
