package com.google.android.libraries.internal.sampleads;

import com.google.android.libraries.internal.sampleads.common.CommonOptions;
import com.google.android.libraries.internal.sampleads.customaudience.FledgeAuctionServerClient;

/** Options for initializing the SDK. */
public abstract class InitializationOptions extends CommonOptions {

  /** gets an instance of the builder class of the options. */
  public static Builder builder() {
    // default values
    return new AutoValue_InitializationOptions.Builder()
        .setAllPpApiEnabled(true)
        .setProtectedAudienceWebViewCheckEnabled(true)
        .setProtectedAudienceAuctionServerUri(
            FledgeAuctionServerClient.DEFAULT_PROTECTED_AUDIENCE_AUCTION_SERVER_URI)
        .setMediationEnabled(false)
        .setMediationType(MediationType.RUNTIME_TO_RUNTIME)
        .setInstrumentationEnabled(true)
        .setOnDevicePersonalizationEnabled(false);
  }

  /** Builder for InitializationOptions. */
  public abstract static class Builder extends CommonOptions.Builder<Builder> {
    /**
     * Controls if Mediation Mode is enabled.
     *
     * @param mediationEnabled whether mediation mode should be enabled.
     */
    public abstract Builder setMediationEnabled(boolean mediationEnabled);

    /**
     * Controls the type of mediation used.
     *
     * @param mediationType the type of mediation that is run.
     */
    public abstract Builder setMediationType(MediationType mediationType);

    /** creates an instance of the InitializationOptions. */
    public abstract InitializationOptions build();
  }

  /** whether the SDK is initialized with mediation enabled. */
  public abstract boolean isMediationEnabled();

  /** the type of mediation enabled. */
  public abstract MediationType getMediationType();
}
