package com.google.android.libraries.internal.sampleads.common;

import android.net.Uri;

/**
 * Base for the options that say which Privacy Sandbox APIs are enabled and where Protected
 * Audience auctions are sent. Subclasses supply the values.
 */
public abstract class CommonOptions {

  /** Indicates whether instrumentation is enabled. */
  public abstract boolean isInstrumentationEnabled();

  /** Indicates whether the Topics API is enabled. */
  public abstract boolean isTopicsEnabled();

  /** Indicates whether the Protected Audience API (i.e., FLEDGE) is enabled. */
  public abstract boolean isProtectedAudienceEnabled();

  /** Indicates whether the Measurement API is enabled. */
  public abstract boolean isMeasurementEnabled();

  /** Indicates whether IAPC (inter-application communication) for Privacy Sandbox APIs is enabled. */
  public abstract boolean isIapcEnabled();

  /**
   * Indicates whether the ReportImpression/ReportInteraction APIs for Protected Audience are
   * enabled.
   */
  public abstract boolean isProtectedAudienceReportImpressionEnabled();

  /**
   * Indicates whether Build and On Device Auction APIs for Protected Audience (Phase 2) are enabled.
   */
  public abstract boolean isProtectedAudiencePhase2Enabled();

  /**
   * Indicates whether the WebView (i.e., ad rendering) compatibility check for Protected Audience
   * API (i.e., FLEDGE) is enabled.
   */
  public abstract boolean isProtectedAudienceWebViewCheckEnabled();

  /** Indicates whether the On-Device Personalization (ODP) APIs are enabled. */
  public abstract boolean isOnDevicePersonalizationEnabled();

  /** The server URI for Protected Audience auctions, also known as FLEDGE. */
  public abstract Uri getProtectedAudienceAuctionServerUri();

  /**
   * The self-bounded type parameter lets each setter return the concrete subclass builder. Chained
   * calls can then still reach subclass-only setters.
   */
  public abstract static class Builder<T extends Builder<T>> {

    /** Sets whether or not on-device personalization is enabled. */
    public abstract T setOnDevicePersonalizationEnabled(boolean isOnDevicePersonalizationEnabled);

    /** Sets whether or not instrumentation is enabled. */
    public abstract T setInstrumentationEnabled(boolean isInstrumentationEnabled);

    /** Sets whether Topics API support is enabled. */
    public abstract T setTopicsEnabled(boolean isTopicsEnabled);

    /** Sets whether Protected Audience API (i.e., FLEDGE) support is enabled. */
    public abstract T setProtectedAudienceEnabled(boolean isProtectedAudienceEnabled);

    /** Sets whether Measurement API support is enabled. */
    public abstract T setMeasurementEnabled(boolean isMeasurementEnabled);

    /** Sets whether IAPC (inter-application communication) for Privacy Sandbox APIs is enabled. */
    public abstract T setIapcEnabled(boolean isIapcEnabled);

    /** Sets whether ReportImpression for Protected Audience is enabled. */
    public abstract T setProtectedAudienceReportImpressionEnabled(
        boolean isProtectedAudienceReportImpressionEnabled);

    /**
     * Sets whether Build and On Device Auction APIs for Protected Audience (Phase 2) are enabled.
     */
    public abstract T setProtectedAudiencePhase2Enabled(boolean isProtectedAudiencePhase2Enabled);

    /**
     * Sets whether the WebView (i.e., ad rendering) compatibility check for Protected Audience API
     * (i.e., FLEDGE) is enabled.
     */
    public abstract T setProtectedAudienceWebViewCheckEnabled(
        boolean isProtectedAudienceWebViewCheckEnabled);

    /**
     * Sets whether all Privacy Sandbox PP-APIs are enabled.
     *
     * <p>This sets all PP-API's enabled or disabled:
     *
     * <ul>
     *   <li>{@link #setTopicsEnabled(boolean)}
     *   <li>{@link #setProtectedAudienceEnabled(boolean)}
     *   <li>{@link #setMeasurementEnabled(boolean)}
     *   <li>{@link #setProtectedAudienceReportImpressionEnabled(boolean)}
     *   <li>{@link #setIapcEnabled(boolean)}
     *   <li>{@link #setProtectedAudiencePhase2Enabled(boolean)}
     * </ul>
     */
    public T setAllPpApiEnabled(boolean isAllPpApiEnabled) {
      // Only these six flags are changed. The WebView check, on-device personalization,
      // instrumentation and the auction server URI keep their values. Individual setters called
      // afterwards override the value set here.
      return setTopicsEnabled(isAllPpApiEnabled)
          .setProtectedAudienceEnabled(isAllPpApiEnabled)
          .setMeasurementEnabled(isAllPpApiEnabled)
          .setIapcEnabled(isAllPpApiEnabled)
          .setProtectedAudienceReportImpressionEnabled(isAllPpApiEnabled)
          .setProtectedAudiencePhase2Enabled(isAllPpApiEnabled);
    }

    /** The server URI for Protected Audience auctions, also known as FLEDGE. */
    public abstract T setProtectedAudienceAuctionServerUri(Uri protectedAudienceAuctionServerUri);
  }
}
