/*
 * Initializes SampleAds with Protected Audience and its phase 2 on, then polls the shadow custom
 * audience manager until the simulator's work settles. It checks which audiences were left, which
 * stay joined and whether each is active now. It also checks the numeric ids of the audiences
 * fetched through fetchAndJoin. The test reads the shadow's static joined, left and fetched lists
 * while the simulator is still appending to them.
 */
package com.google.android.libraries.internal.sampleads.customaudience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.google.android.libraries.internal.sampleads.InitializationOptions;
import com.google.android.libraries.internal.sampleads.SampleAds;
import com.google.android.libraries.internal.sampleads.host.ShadowCustomAudienceManager;
import com.google.android.libraries.internal.sampleads.host.ShadowCustomAudienceManager.Audience;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomAudienceSimulatorTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * Names of directly joined audiences are this prefix plus a number; joined() filters on it and
   * the checks parse the number back out.
   */
  private final String prefix = "SampleAds_" + context.getPackageName() + "_";

  /** Takes about 30 s, as FledgeClient waits 1 s between audiences. */
  @Test
  public void appOpen_joins30LeavesOneToSix_andPhase2FetchesAndJoins() throws Exception {
    // Clears the shadow's static lists so counts start at zero.
    ShadowCustomAudienceManager.reset();
    SampleAds.initialize(
        context,
        InitializationOptions.builder()
            .setAllPpApiEnabled(false)
            .setProtectedAudienceEnabled(true)
            .setProtectedAudiencePhase2Enabled(true)
            .build(),
        new SampleAds.InitializationListener() {
          @Override
          public void onInitializationComplete() {}

          @Override
          public void onInitializationFailed(String errorMessage) {}
        });

    List<Uri> fetched = ShadowCustomAudienceManager.fetched;
    // Polls up to 600 times at 100 ms, about 60 s, until 24 joined and 30 fetched; a timeout is
    // not reported here but by the checks below.
    for (int i = 0; i < 600 && (joined().size() < 24 || fetched.size() < 30); i++) {
      Thread.sleep(100);
    }

    // Expected leave order is numbers 1 to 6, each written as the buyer "bidder-server.example/"
    // followed by the full name.
    List<String> expectedLeft = new ArrayList<>();
    for (int i = 1; i <= 6; i++) {
      expectedLeft.add("bidder-server.example/" + prefix + i);
    }
    assertEquals(expectedLeft, ShadowCustomAudienceManager.left);
    List<Audience> joined = joined();
    // Of numbers 0 to 29, leaving 1 to 6 keeps 0 and 7 to 29, which is 24 audiences.
    assertEquals(24, joined.size());
    Instant now = Instant.now();
    for (Audience audience : joined) {
      String name = audience.name();
      int number = Integer.parseInt(name.substring(prefix.length()));
      assertEquals("bidder-server.example", audience.buyer());
      assertTrue(name, number == 0 || number > 6);
      // Audiences 20 to 25 are expected not to be active at now; all others are active.
      assertEquals(name, number < 20 || number > 25, audience.isActive(now));
    }
    assertEquals(30, fetched.size());
    // The first fetch has numericId 50 and the thirtieth 79.
    assertEquals("50", fetched.get(0).getQueryParameter("numericId"));
    assertEquals("79", fetched.get(29).getQueryParameter("numericId"));
  }

  /** The test audiences joined directly, not through fetchAndJoin. */
  private List<Audience> joined() {
    // Copies the shadow's list before filtering, so removeIf leaves the shared list unchanged.
    List<Audience> joined = new ArrayList<>(ShadowCustomAudienceManager.joined);
    joined.removeIf(audience -> !audience.name().startsWith(prefix));
    return joined;
  }
}
