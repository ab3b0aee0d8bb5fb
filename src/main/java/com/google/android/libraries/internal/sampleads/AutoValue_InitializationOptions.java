/*
 * Holds an immutable set of SDK initialization options, with one final field for each of the
 * twelve properties and accessors that return them unchanged. Callers never construct it directly:
 * the nested Builder stores values one setter at a time, and build() checks that every property
 * was supplied before calling the private constructor. For the ten boolean properties, the builder
 * records which ones were set with bits in a short. The Uri and MediationType properties count as
 * set when they are non-null. equals, hashCode and toString all cover the same twelve properties
 * in the same order.
 */
package com.google.android.libraries.internal.sampleads;

import android.net.Uri;

final class AutoValue_InitializationOptions extends InitializationOptions {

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

  private final boolean mediationEnabled;

  private final MediationType mediationType;

  /**
   * Private, so Builder.build() is the only caller, and it passes references only after checking
   * that the Uri and mediationType are non-null. equals and hashCode depend on that and call
   * methods on both fields without null checks.
   */
  private AutoValue_InitializationOptions(
      boolean topicsEnabled,
      boolean protectedAudienceEnabled,
      boolean measurementEnabled,
      boolean iapcEnabled,
      boolean protectedAudienceReportImpressionEnabled,
      boolean protectedAudienceWebViewCheckEnabled,
      boolean protectedAudiencePhase2Enabled,
      Uri protectedAudienceAuctionServerUri,
      boolean instrumentationEnabled,
      boolean onDevicePersonalizationEnabled,
      boolean mediationEnabled,
      MediationType mediationType) {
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
    this.mediationEnabled = mediationEnabled;
    this.mediationType = mediationType;
  }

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
  public boolean isMediationEnabled() {
    return mediationEnabled;
  }

  @Override
  public MediationType getMediationType() {
    return mediationType;
  }

  @Override
  public String toString() {
    // Lists every property as name=value in declaration order, for example
    // "InitializationOptions{topicsEnabled=true, ..., mediationType=RUNTIME_TO_RUNTIME}". The Uri
    // and enum are printed through their own toString.
    return "InitializationOptions{"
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
        + ", mediationEnabled=" + mediationEnabled
        + ", mediationType=" + mediationType
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // Identity shortcut that skips the twelve comparisons when an object is compared with itself.
    if (o == this) {
      return true;
    }
    // Accepts any InitializationOptions, not only this class, and reads the other side through its
    // accessors. Another implementation with equal values therefore compares equal. A null
    // argument fails instanceof and returns false.
    if (o instanceof InitializationOptions) {
      InitializationOptions that = (InitializationOptions) o;
      // Booleans are compared with ==, while the Uri and the enum use equals. This is safe on this
      // side because the constructor's only caller guarantees they are non-null. The field order
      // matches hashCode.
      return this.topicsEnabled == that.isTopicsEnabled()
          && this.protectedAudienceEnabled == that.isProtectedAudienceEnabled()
          && this.measurementEnabled == that.isMeasurementEnabled()
          && this.iapcEnabled == that.isIapcEnabled()
          && this.protectedAudienceReportImpressionEnabled
              == that.isProtectedAudienceReportImpressionEnabled()
          && this.protectedAudienceWebViewCheckEnabled
              == that.isProtectedAudienceWebViewCheckEnabled()
          && this.protectedAudiencePhase2Enabled == that.isProtectedAudiencePhase2Enabled()
          && this.protectedAudienceAuctionServerUri.equals(that.getProtectedAudienceAuctionServerUri())
          && this.instrumentationEnabled == that.isInstrumentationEnabled()
          && this.onDevicePersonalizationEnabled == that.isOnDevicePersonalizationEnabled()
          && this.mediationEnabled == that.isMediationEnabled()
          && this.mediationType.equals(that.getMediationType());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each property multiplies by 1000003 and XORs in that property's hash,
    // so field order affects the result. Booleans contribute 1231 or 1237, the same values
    // Boolean.hashCode uses. For example, the first step gives 1 * 1000003 = 1000003, and XOR with
    // 1231 for topicsEnabled=true gives 1001100. Later multiplications overflow and wrap silently,
    // which is harmless for a hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= topicsEnabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= protectedAudienceEnabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= measurementEnabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= iapcEnabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= protectedAudienceReportImpressionEnabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= protectedAudienceWebViewCheckEnabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= protectedAudiencePhase2Enabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= protectedAudienceAuctionServerUri.hashCode();
    h$ *= 1000003;
    h$ ^= instrumentationEnabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= onDevicePersonalizationEnabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= mediationEnabled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= mediationType.hashCode();
    return h$;
  }

  static final class Builder extends InitializationOptions.Builder {
    /**
     * Bits 0 to 9 mark which of the ten boolean setters have been called, since a primitive false
     * cannot be told apart from unset. A short has room for all ten bits. The Uri and
     * mediationType need no bit because null already means unset.
     */
    private short set$0;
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
    private boolean mediationEnabled;
    private MediationType mediationType;

    /**
     * Starts with every bit clear and both references null, so build() fails until each property
     * has been given a value.
     */
    Builder() {
    }

    @Override
    public InitializationOptions.Builder setTopicsEnabled(boolean topicsEnabled) {
      this.topicsEnabled = topicsEnabled;
      // Bit 0 belongs to topicsEnabled. Calling the setter again leaves the bit set and keeps only
      // the last value, so repeated calls are allowed.
      set$0 |= (short) 1;
      return this;
    }

    @Override
    public InitializationOptions.Builder setProtectedAudienceEnabled(boolean protectedAudienceEnabled) {
      this.protectedAudienceEnabled = protectedAudienceEnabled;
      // Each boolean setter claims the next bit, from bit 1 here up to bit 9 for mediationEnabled.
      // build() tests the same positions in its error report.
      set$0 |= (short) (1 << 1);
      return this;
    }

    @Override
    public InitializationOptions.Builder setMeasurementEnabled(boolean measurementEnabled) {
      this.measurementEnabled = measurementEnabled;
      set$0 |= (short) (1 << 2);
      return this;
    }

    @Override
    public InitializationOptions.Builder setIapcEnabled(boolean iapcEnabled) {
      this.iapcEnabled = iapcEnabled;
      set$0 |= (short) (1 << 3);
      return this;
    }

    @Override
    public InitializationOptions.Builder setProtectedAudienceReportImpressionEnabled(boolean protectedAudienceReportImpressionEnabled) {
      this.protectedAudienceReportImpressionEnabled = protectedAudienceReportImpressionEnabled;
      set$0 |= (short) (1 << 4);
      return this;
    }

    @Override
    public InitializationOptions.Builder setProtectedAudienceWebViewCheckEnabled(boolean protectedAudienceWebViewCheckEnabled) {
      this.protectedAudienceWebViewCheckEnabled = protectedAudienceWebViewCheckEnabled;
      set$0 |= (short) (1 << 5);
      return this;
    }

    @Override
    public InitializationOptions.Builder setProtectedAudiencePhase2Enabled(boolean protectedAudiencePhase2Enabled) {
      this.protectedAudiencePhase2Enabled = protectedAudiencePhase2Enabled;
      set$0 |= (short) (1 << 6);
      return this;
    }

    @Override
    public InitializationOptions.Builder setProtectedAudienceAuctionServerUri(Uri protectedAudienceAuctionServerUri) {
      // Rejects null at once, so a null Uri inside the builder can only mean the setter was never
      // called. That lets build() use the null check as its "was set" test.
      if (protectedAudienceAuctionServerUri == null) {
        throw new NullPointerException("Null protectedAudienceAuctionServerUri");
      }
      this.protectedAudienceAuctionServerUri = protectedAudienceAuctionServerUri;
      return this;
    }

    @Override
    public InitializationOptions.Builder setInstrumentationEnabled(boolean instrumentationEnabled) {
      this.instrumentationEnabled = instrumentationEnabled;
      // Takes bit 7 even though its field is declared after the Uri. Bits count only the boolean
      // properties, so the non-boolean properties are skipped when numbering.
      set$0 |= (short) (1 << 7);
      return this;
    }

    @Override
    public InitializationOptions.Builder setOnDevicePersonalizationEnabled(boolean onDevicePersonalizationEnabled) {
      this.onDevicePersonalizationEnabled = onDevicePersonalizationEnabled;
      set$0 |= (short) (1 << 8);
      return this;
    }

    @Override
    public InitializationOptions.Builder setMediationEnabled(boolean mediationEnabled) {
      this.mediationEnabled = mediationEnabled;
      set$0 |= (short) (1 << 9);
      return this;
    }

    @Override
    public InitializationOptions.Builder setMediationType(MediationType mediationType) {
      if (mediationType == null) {
        throw new NullPointerException("Null mediationType");
      }
      this.mediationType = mediationType;
      return this;
    }

    @Override
    public InitializationOptions build() {
      // 1023 is binary 1111111111, meaning all ten boolean bits are set. If only
      // setMediationEnabled was skipped, bit 9 is clear and set$0 is 511, so this branch fails and
      // the error path runs. Both references must also be non-null.
      if (set$0 == 1023
          && protectedAudienceAuctionServerUri != null
          && mediationType != null) {
        return new AutoValue_InitializationOptions(
            this.topicsEnabled,
            this.protectedAudienceEnabled,
            this.measurementEnabled,
            this.iapcEnabled,
            this.protectedAudienceReportImpressionEnabled,
            this.protectedAudienceWebViewCheckEnabled,
            this.protectedAudiencePhase2Enabled,
            this.protectedAudienceAuctionServerUri,
            this.instrumentationEnabled,
            this.onDevicePersonalizationEnabled,
            this.mediationEnabled,
            this.mediationType);
      }
      // Collects the name of each unset property in declaration order, each with a leading space.
      // For example, skipping mediationEnabled and mediationType produces " mediationEnabled
      // mediationType".
      StringBuilder missing = new StringBuilder();
      if ((set$0 & 1) == 0) {
        missing.append(" topicsEnabled");
      }
      if ((set$0 & (1 << 1)) == 0) {
        missing.append(" protectedAudienceEnabled");
      }
      if ((set$0 & (1 << 2)) == 0) {
        missing.append(" measurementEnabled");
      }
      if ((set$0 & (1 << 3)) == 0) {
        missing.append(" iapcEnabled");
      }
      if ((set$0 & (1 << 4)) == 0) {
        missing.append(" protectedAudienceReportImpressionEnabled");
      }
      if ((set$0 & (1 << 5)) == 0) {
        missing.append(" protectedAudienceWebViewCheckEnabled");
      }
      if ((set$0 & (1 << 6)) == 0) {
        missing.append(" protectedAudiencePhase2Enabled");
      }
      // Uses the same null test as the success check above, because the Uri has no bit in set$0.
      if (protectedAudienceAuctionServerUri == null) {
        missing.append(" protectedAudienceAuctionServerUri");
      }
      if ((set$0 & (1 << 7)) == 0) {
        missing.append(" instrumentationEnabled");
      }
      if ((set$0 & (1 << 8)) == 0) {
        missing.append(" onDevicePersonalizationEnabled");
      }
      if ((set$0 & (1 << 9)) == 0) {
        missing.append(" mediationEnabled");
      }
      if (mediationType == null) {
        missing.append(" mediationType");
      }
      // Builds the final message, such as "Missing required properties: mediationEnabled
      // mediationType". The builder's fields are left as they were, so a caller can supply the
      // missing values and call build() again.
      throw new IllegalStateException("Missing required properties:" + missing);
    }
  }

}
