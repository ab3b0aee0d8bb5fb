/*
 * Checks FledgeClient's static helpers. makeAdRenderId is checked for how it packs package,
 * audience, ad and bid into five characters. makeAd is checked for the render id and bid metadata
 * it gives phase 1 and phase 2 ads. Three empty-outcome predicates are also checked.
 */
package com.google.android.libraries.internal.sampleads.customaudience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.privacysandbox.ads.adservices.adselection.AdSelectionOutcome;
import androidx.privacysandbox.ads.adservices.adselection.GetAdSelectionDataOutcome;
import androidx.privacysandbox.ads.adservices.common.AdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FledgeClientTest {

  @Test
  public void renderIds_holdPackageAudienceAdAndBidCharacter() {
    // The expected ids are a package character, two audience digits, one ad digit and a bid
    // character. Audience 7 becomes "07", bid 15 gives '0' and bid 10 gives '+'.
    assertEquals("p0700", FledgeClient.makeAdRenderId("com.google.android.play.games", 7, 0, 15));
    assertEquals("-123+", FledgeClient.makeAdRenderId("com.example.app", 12, 3, 10));

    AdData phase2Ad =
        FledgeClient.makeAd(
            1, "com.google.corp.moma.android", "ca", 29, FledgeClient.BA_BUYER_AD_TECH_IDENTIFIER,
            true);
    // makeAd's first argument is the ad number and its fourth the audience number: ad 1 of
    // audience 29 gives "291", with '+' matching the bid of 10 in its metadata.
    assertEquals("m291+", phase2Ad.getAdRenderId());
    assertTrue(phase2Ad.getMetadata().contains("\"bid\": 10"));
    AdData phase1Ad =
        FledgeClient.makeAd(
            0, "com.example.app", "ca", 0, FledgeClient.BA_BUYER_AD_TECH_IDENTIFIER, false);
    // A phase 1 ad has no render id, and its metadata carries bid 5 rather than 10.
    assertNull(phase1Ad.getAdRenderId());
    assertTrue(phase1Ad.getMetadata().contains("\"bid\": 5"));
  }

  @Test
  public void emptyChecks() {
    Uri renderUri = Uri.parse("https://bidder-server.example/render/ca/0");
    // Null, NO_OUTCOME and an outcome with an empty render URI all count as empty; only a real
    // render URI is not.
    assertTrue(FledgeClient.isEmptyAdSelectionOutcome(null));
    assertTrue(FledgeClient.isEmptyAdSelectionOutcome(AdSelectionOutcome.NO_OUTCOME));
    assertTrue(FledgeClient.isEmptyAdSelectionOutcome(new AdSelectionOutcome(1, Uri.EMPTY)));
    assertFalse(FledgeClient.isEmptyAdSelectionOutcome(new AdSelectionOutcome(1, renderUri)));
    // isEmptyAuctionOutcome is checked only with NO_OUTCOME and a real render URI.
    assertTrue(FledgeClient.isEmptyAuctionOutcome(AdSelectionOutcome.NO_OUTCOME));
    assertFalse(FledgeClient.isEmptyAuctionOutcome(new AdSelectionOutcome(1, renderUri)));

    assertTrue(FledgeClient.isEmptyAuctionSelectionData(null));
    // An outcome without ad selection data counts as empty, while even one byte of data makes it
    // non-empty.
    assertTrue(FledgeClient.isEmptyAuctionSelectionData(new GetAdSelectionDataOutcome(1)));
    assertFalse(
        FledgeClient.isEmptyAuctionSelectionData(new GetAdSelectionDataOutcome(1, new byte[1])));
  }
}
