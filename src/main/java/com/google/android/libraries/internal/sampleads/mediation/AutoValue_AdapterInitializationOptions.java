/*
 * Immutable holder for ten adapter initialization settings: nine boolean flags and one auction
 * server URI. Values only enter through the nested Builder, which records in a bitmask which flag
 * setters have run and refuses to build until every flag has been set and the URI is non-null.
 * Once built, each getter returns its field unchanged, and equals, hashCode and toString all cover
 * the same ten fields in the same order, so two instances with the same settings compare equal and
 * hash alike.
 */
package com.google.android.libraries.internal.sampleads.mediation;

import android.net.Uri;

final class AutoValue_AdapterInitializationOptions extends AdapterInitializationOptions {

  private final boolean topicsEnabled;
  private final boolean protectedAudienceEnabled;
  private final boolean measurementEnabled;
  private final boolean iapcEnabled;
  private final boolean protectedAudienceReportImpressionEnabled;
  private final boolean protectedAudienceWebViewCheckEnabled;
  private final boolean protectedAudiencePhase2Enabled;
  private final Uri protectedAudienceAuctionServerUri;
  private final boolean instrumentationEnabled;
  private final boolean onDevicePersonalizationEnabled;

  /**
   * Private because only Builder.build() calls it, and only after checking that every flag was set
   * and the URI is non-null; fields are not checked again here, so other code relies on that
   * check.
   */
  private AutoValue_AdapterInitializationOptions(boolean topicsEnabled,
      boolean protectedAudienceEnabled,
      boolean measurementEnabled,
      boolean iapcEnabled,
      boolean protectedAudienceReportImpressionEnabled,
      boolean protectedAudienceWebViewCheckEnabled,
      boolean protectedAudiencePhase2Enabled,
      Uri protectedAudienceAuctionServerUri,
      boolean instrumentationEnabled,
      boolean onDevicePersonalizationEnabled) {
    this.topicsEnabled = topicsEnabled;
    this.protectedAudienceEnabled = protectedAudienceEnabled;
    this.measurementEnabled = measurementEnabled;
    this.iapcEnabled = iapcEnabled;
    this.protectedAudienceReportImpressionEnabled = protectedAudienceReportImpressionEnabled;
    this.protectedAudienceWebViewCheckEnabled = protectedAudienceWebViewCheckEnabled;
    this.protectedAudiencePhase2Enabled = protectedAudiencePhase2Enabled;
    this.protectedAudienceAuctionServerUri = protectedAudienceAuctionServerUri;
    this.instrumentationEnabled = instrumentationEnabled;
    this.onDevicePersonalizationEnabled = onDevicePersonalizationEnabled;
  }

  /**
   * Each getter returns its field as stored; the flag getters override the abstract accessors
   * declared for the options type.
   */
  @Override
  public boolean isTopicsEnabled() {
    return topicsEnabled;
  }

  @Override
  public boolean isProtectedAudienceEnabled() {
    return protectedAudienceEnabled;
  }

  @Override
  public boolean isMeasurementEnabled() {
    return measurementEnabled;
  }

  @Override
  public boolean isIapcEnabled() {
    return iapcEnabled;
  }

  @Override
  public boolean isProtectedAudienceReportImpressionEnabled() {
    return protectedAudienceReportImpressionEnabled;
  }

  @Override
  public boolean isProtectedAudienceWebViewCheckEnabled() {
    return protectedAudienceWebViewCheckEnabled;
  }

  @Override
  public boolean isProtectedAudiencePhase2Enabled() {
    return protectedAudiencePhase2Enabled;
  }

  @Override
  public Uri getProtectedAudienceAuctionServerUri() {
    return protectedAudienceAuctionServerUri;
  }

  @Override
  public boolean isInstrumentationEnabled() {
    return instrumentationEnabled;
  }

  @Override
  public boolean isOnDevicePersonalizationEnabled() {
    return onDevicePersonalizationEnabled;
  }

  @Override
  public String toString() {
    // Labels the output with the abstract type's name rather than this class's, and lists all ten
    // fields in declaration order.
    return "AdapterInitializationOptions{"
        + "topicsEnabled=" + topicsEnabled
        + ", protectedAudienceEnabled=" + protectedAudienceEnabled
        + ", measurementEnabled=" + measurementEnabled
        + ", iapcEnabled=" + iapcEnabled
        + ", protectedAudienceReportImpressionEnabled=" + protectedAudienceReportImpressionEnabled
        + ", protectedAudienceWebViewCheckEnabled=" + protectedAudienceWebViewCheckEnabled
        + ", protectedAudiencePhase2Enabled=" + protectedAudiencePhase2Enabled
        + ", protectedAudienceAuctionServerUri=" + protectedAudienceAuctionServerUri
        + ", instrumentationEnabled=" + instrumentationEnabled
        + ", onDevicePersonalizationEnabled=" + onDevicePersonalizationEnabled
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any AdapterInitializationOptions, not just this class, and reads the other side
    // through its getters so that any other implementation is compared on the same ten values.
    if (o instanceof AdapterInitializationOptions) {
      AdapterInitializationOptions that = (AdapterInitializationOptions) o;
      // Calling equals on the URI is only safe because build() never produces an instance with a
      // null URI.
      return topicsEnabled == that.isTopicsEnabled()
          && protectedAudienceEnabled == that.isProtectedAudienceEnabled()
          && measurementEnabled == that.isMeasurementEnabled()
          && iapcEnabled == that.isIapcEnabled()
          && protectedAudienceReportImpressionEnabled
              == that.isProtectedAudienceReportImpressionEnabled()
          && protectedAudienceWebViewCheckEnabled == that.isProtectedAudienceWebViewCheckEnabled()
          && protectedAudiencePhase2Enabled == that.isProtectedAudiencePhase2Enabled()
          && protectedAudienceAuctionServerUri.equals(that.getProtectedAudienceAuctionServerUri())
          && instrumentationEnabled == that.isInstrumentationEnabled()
          && onDevicePersonalizationEnabled == that.isOnDevicePersonalizationEnabled();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field in declaration order multiplies by 1000003 and XORs in that
    // field's hash, letting int overflow wrap. Booleans map to 1231 for true and 1237 for false,
    // the values Boolean.hashCode uses. For example, with topicsEnabled true the first step gives
    // 1 * 1000003 = 1000003, then 1000003 ^ 1231 = 1001100.
    int h = 1;
    h *= 1000003;
    h ^= topicsEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= protectedAudienceEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= measurementEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= iapcEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= protectedAudienceReportImpressionEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= protectedAudienceWebViewCheckEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= protectedAudiencePhase2Enabled ? 1231 : 1237;
    h *= 1000003;
    // The URI contributes its own hashCode, so equal URIs keep hashCode consistent with equals; a
    // null URI cannot reach here.
    h ^= protectedAudienceAuctionServerUri.hashCode();
    h *= 1000003;
    h ^= instrumentationEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= onDevicePersonalizationEnabled ? 1231 : 1237;
    return h;
  }

  static final class Builder extends AdapterInitializationOptions.Builder {
    /**
     * One bit per boolean setter, from 0x1 for topicsEnabled up to 0x100 for
     * onDevicePersonalizationEnabled, nine bits in all. The URI has no bit; its null check serves
     * the same purpose.
     */
    private short initBits;
    private boolean topicsEnabled;
    private boolean protectedAudienceEnabled;
    private boolean measurementEnabled;
    private boolean iapcEnabled;
    private boolean protectedAudienceReportImpressionEnabled;
    private boolean protectedAudienceWebViewCheckEnabled;
    private boolean protectedAudiencePhase2Enabled;
    private Uri protectedAudienceAuctionServerUri;
    private boolean instrumentationEnabled;
    private boolean onDevicePersonalizationEnabled;
    @Override
    public AdapterInitializationOptions.Builder setTopicsEnabled(boolean topicsEnabled) {
      this.topicsEnabled = topicsEnabled;
      // OR-ing the bit means a setter called twice still counts as set once, and the later value
      // replaces the earlier one.
      initBits |= (short) 0x1;
      return this;
    }
    @Override
    public AdapterInitializationOptions.Builder setProtectedAudienceEnabled(
        boolean protectedAudienceEnabled) {
      this.protectedAudienceEnabled = protectedAudienceEnabled;
      initBits |= (short) 0x2;
      return this;
    }
    @Override
    public AdapterInitializationOptions.Builder setMeasurementEnabled(boolean measurementEnabled) {
      this.measurementEnabled = measurementEnabled;
      initBits |= (short) 0x4;
      return this;
    }
    @Override
    public AdapterInitializationOptions.Builder setIapcEnabled(boolean iapcEnabled) {
      this.iapcEnabled = iapcEnabled;
      initBits |= (short) 0x8;
      return this;
    }
    @Override
    public AdapterInitializationOptions.Builder setProtectedAudienceReportImpressionEnabled(
        boolean protectedAudienceReportImpressionEnabled) {
      this.protectedAudienceReportImpressionEnabled = protectedAudienceReportImpressionEnabled;
      initBits |= (short) 0x10;
      return this;
    }
    @Override
    public AdapterInitializationOptions.Builder setProtectedAudienceWebViewCheckEnabled(
        boolean protectedAudienceWebViewCheckEnabled) {
      this.protectedAudienceWebViewCheckEnabled = protectedAudienceWebViewCheckEnabled;
      initBits |= (short) 0x20;
      return this;
    }
    @Override
    public AdapterInitializationOptions.Builder setProtectedAudiencePhase2Enabled(
        boolean protectedAudiencePhase2Enabled) {
      this.protectedAudiencePhase2Enabled = protectedAudiencePhase2Enabled;
      initBits |= (short) 0x40;
      return this;
    }
    @Override
    public AdapterInitializationOptions.Builder setProtectedAudienceAuctionServerUri(
        Uri protectedAudienceAuctionServerUri) {
      // Rejects null at the point of the call, so build() only finds a null URI when this setter
      // was never called.
      if (protectedAudienceAuctionServerUri == null) {
        throw new NullPointerException("Null protectedAudienceAuctionServerUri");
      }
      this.protectedAudienceAuctionServerUri = protectedAudienceAuctionServerUri;
      return this;
    }
    @Override
    public AdapterInitializationOptions.Builder setInstrumentationEnabled(
        boolean instrumentationEnabled) {
      this.instrumentationEnabled = instrumentationEnabled;
      initBits |= (short) 0x80;
      return this;
    }
    @Override
    public AdapterInitializationOptions.Builder setOnDevicePersonalizationEnabled(
        boolean onDevicePersonalizationEnabled) {
      this.onDevicePersonalizationEnabled = onDevicePersonalizationEnabled;
      initBits |= (short) 0x100;
      return this;
    }
    @Override
    public AdapterInitializationOptions build() {
      // 0x1ff is all nine flag bits set. For example, a builder where only the web view check,
      // instrumentation and on-device personalization flags were set holds 0x20 | 0x80 | 0x100 =
      // 0x1a0, so it falls through to the error path. Building does not reset the builder, so
      // calling build() again returns a new, equal instance.
      if (initBits == 0x1ff && protectedAudienceAuctionServerUri != null) {
        return new AutoValue_AdapterInitializationOptions(
            topicsEnabled,
            protectedAudienceEnabled,
            measurementEnabled,
            iapcEnabled,
            protectedAudienceReportImpressionEnabled,
            protectedAudienceWebViewCheckEnabled,
            protectedAudiencePhase2Enabled,
            protectedAudienceAuctionServerUri,
            instrumentationEnabled,
            onDevicePersonalizationEnabled);
      }
      // Lists every unset property in declaration order, each with a leading space, giving a
      // message such as "Missing required properties: topicsEnabled iapcEnabled". The URI is
      // reported from its null check rather than from a bit.
      StringBuilder missing = new StringBuilder();
      if ((initBits & 0x1) == 0) {
        missing.append(" topicsEnabled");
      }
      if ((initBits & 0x2) == 0) {
        missing.append(" protectedAudienceEnabled");
      }
      if ((initBits & 0x4) == 0) {
        missing.append(" measurementEnabled");
      }
      if ((initBits & 0x8) == 0) {
        missing.append(" iapcEnabled");
      }
      if ((initBits & 0x10) == 0) {
        missing.append(" protectedAudienceReportImpressionEnabled");
      }
      if ((initBits & 0x20) == 0) {
        missing.append(" protectedAudienceWebViewCheckEnabled");
      }
      if ((initBits & 0x40) == 0) {
        missing.append(" protectedAudiencePhase2Enabled");
      }
      if (protectedAudienceAuctionServerUri == null) {
        missing.append(" protectedAudienceAuctionServerUri");
      }
      if ((initBits & 0x80) == 0) {
        missing.append(" instrumentationEnabled");
      }
      if ((initBits & 0x100) == 0) {
        missing.append(" onDevicePersonalizationEnabled");
      }
      // Thrown for any builder that lacks at least one flag or the URI; no partly built instance
      // is ever returned.
      throw new IllegalStateException("Missing required properties:" + missing);
    }
  }
}
