/*
 * Pins the default values of the InitializationOptions and AdapterInitializationOptions builders
 * and the missing-property checks of the generated builder. The defaults test joins eleven
 * InitializationOptions values into one string, so a changed default shows up as a single readable
 * mismatch. It then checks the default auction server URI and the adapter options' flags
 * separately. The second test skips builder() and uses the generated builder directly, to see
 * which properties build reports as unset.
 */
package com.google.android.libraries.internal.sampleads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.libraries.internal.sampleads.customaudience.FledgeAuctionServerClient;
import com.google.android.libraries.internal.sampleads.mediation.AdapterInitializationOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitializationOptionsTest {

  @Test
  public void builders_haveDefaults() {
    InitializationOptions options = InitializationOptions.builder().build();
    AdapterInitializationOptions adapterOptions = AdapterInitializationOptions.builder().build();

    // Values join in getter order: eight true flags from topics to instrumentation, then the ODP
    // and mediation flags as false, then the mediation type's enum name.
    assertEquals(
        "true true true true true true true true false false RUNTIME_TO_RUNTIME",
        String.join(
            " ",
            String.valueOf(options.isTopicsEnabled()),
            String.valueOf(options.isProtectedAudienceEnabled()),
            String.valueOf(options.isMeasurementEnabled()),
            String.valueOf(options.isIapcEnabled()),
            String.valueOf(options.isProtectedAudienceReportImpressionEnabled()),
            String.valueOf(options.isProtectedAudiencePhase2Enabled()),
            String.valueOf(options.isProtectedAudienceWebViewCheckEnabled()),
            String.valueOf(options.isInstrumentationEnabled()),
            String.valueOf(options.isOnDevicePersonalizationEnabled()),
            String.valueOf(options.isMediationEnabled()),
            options.getMediationType().name()));
    assertEquals(
        FledgeAuctionServerClient.DEFAULT_PROTECTED_AUDIENCE_AUCTION_SERVER_URI,
        options.getProtectedAudienceAuctionServerUri());
    assertTrue(
        adapterOptions.isTopicsEnabled()
            && adapterOptions.isIapcEnabled()
            && adapterOptions.isProtectedAudiencePhase2Enabled()
            && adapterOptions.isProtectedAudienceWebViewCheckEnabled()
            && adapterOptions.isInstrumentationEnabled());
    assertFalse(adapterOptions.isOnDevicePersonalizationEnabled());
  }

  @Test
  public void build_namesMissingProperties() {
    // Only the all-APIs flag, instrumentation and ODP are set here. The expected message shows
    // that setAllPpApiEnabled fills the per-API flags and leaves exactly these four required
    // properties unset. builder() must set these four, as the successful build in the first test
    // shows.
    IllegalStateException e =
        assertThrows(
            IllegalStateException.class,
            () ->
                new AutoValue_InitializationOptions.Builder()
                    .setAllPpApiEnabled(true)
                    .setInstrumentationEnabled(true)
                    .setOnDevicePersonalizationEnabled(false)
                    .build());
    assertEquals(
        "Missing required properties: protectedAudienceWebViewCheckEnabled"
            + " protectedAudienceAuctionServerUri mediationEnabled mediationType",
        e.getMessage());
    // A null URI is refused by the setter itself, before build is reached.
    assertThrows(
        NullPointerException.class,
        () -> InitializationOptions.builder().setProtectedAudienceAuctionServerUri(null));
  }
}
