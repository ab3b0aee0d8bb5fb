package com.google.android.libraries.internal.sampleads.api;

parcelable ParcelableInitializationOptions {
  boolean iapcEnabled;
  boolean topicsEnabled;
  boolean measurementEnabled;
  boolean protectedAudienceEnabled;
  boolean mediationEnabled;
  boolean protectedAudienceReportImpressionEnabled;
  boolean protectedAudienceWebViewCheckEnabled;
  boolean protectedAudiencePhase2Enabled;
  String protectedAudienceAuctionServerUri;
  boolean instrumentationEnabled;
  boolean onDevicePersonalizationEnabled;
}
