package com.google.android.libraries.internal.mediateeads.api;

/** The parcelable form of InitializationOptions. */
parcelable ParcelableInitializationOptions {
  boolean iapcEnabled;
  boolean topicsEnabled;
  boolean measurementEnabled;
  boolean protectedAudienceEnabled;
  boolean protectedAudienceReportImpressionEnabled;
  boolean protectedAudienceWebViewCheckEnabled;
  boolean protectedAudiencePhase2Enabled;
  String protectedAudienceAuctionServerUri;
  boolean instrumentationEnabled;
  boolean onDevicePersonalizationEnabled;
}
