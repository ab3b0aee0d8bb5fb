package com.google.android.libraries.internal.sampleads.mediation;

import com.google.android.libraries.internal.sampleads.common.CommonOptions;
import com.google.android.libraries.internal.sampleads.customaudience.FledgeAuctionServerClient;

/** Options for initializing the adapter. */
public abstract class AdapterInitializationOptions extends CommonOptions {

  /**
   * Creates a new builder with default options. Specific builder methods can be called to override
   * the defaults.
   */
  public static Builder builder() {
    // Only these properties have defaults. The other booleans inherited from CommonOptions must
    // each be set before build(), which otherwise throws IllegalStateException naming them.
    return new AutoValue_AdapterInitializationOptions.Builder()
        .setAllPpApiEnabled(true)
        .setProtectedAudienceWebViewCheckEnabled(true)
        .setProtectedAudienceAuctionServerUri(
                FledgeAuctionServerClient.DEFAULT_PROTECTED_AUDIENCE_AUCTION_SERVER_URI)
        .setInstrumentationEnabled(true)
        .setOnDevicePersonalizationEnabled(false);
  }

  /** The builder used to create an {@link AdapterInitializationOptions} instance. */
  public abstract static class Builder extends CommonOptions.Builder<Builder> {

    /**
     * Builds the configured option. Call this the last method to specify all the necessary options.
     */
    public abstract AdapterInitializationOptions build();
  }
}
