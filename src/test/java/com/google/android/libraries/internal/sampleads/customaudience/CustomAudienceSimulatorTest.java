package com.google.android.libraries.internal.sampleads.customaudience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.google.android.libraries.internal.sampleads.host.ShadowCustomAudienceManager;
import com.google.android.libraries.internal.sampleads.host.ShadowCustomAudienceManager.Audience;
import com.google.android.libraries.internal.sampleads.logging.AdServicesLogger;
import com.google.android.libraries.internal.sampleads.logging.NoOpInstrumentationLogger;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomAudienceSimulatorTest {
  private static final String PKG = "com.example.app";

  private final Context context = RuntimeEnvironment.getApplication();
  private final AdServicesLogger logger =
      new AdServicesLogger(context, new NoOpInstrumentationLogger());

  @Before
  public void setUp() {
    ShadowCustomAudienceManager.reset();
  }

  /** J4: about 30 s, as FledgeClient waits 1 s between audiences. */
  @Test
  public void appOpen_joins30LeavesOneToSix_andPhase2FetchesAndJoins() throws Exception {
    CustomAudienceSimulatorProvider.createCustomAudienceSimulator(context, true, true, logger)
        .joinAndLeaveTestCustomAudiences(PKG);

    long deadline = System.currentTimeMillis() + 60_000;
    while ((joinedTestAudiences().size() < 30 || ShadowCustomAudienceManager.fetched.size() < 30)
        && System.currentTimeMillis() < deadline) {
      Thread.sleep(200);
    }

    List<String> expectedLeft = new ArrayList<>();
    for (int i = 1; i <= 6; i++) {
      expectedLeft.add("bidder-server.example/SampleAds_" + PKG + "_" + i);
    }
    assertEquals(expectedLeft, ShadowCustomAudienceManager.left);
    List<Audience> joined = joinedTestAudiences();
    assertEquals(30, joined.size());
    Instant now = Instant.now();
    for (Audience audience : joined) {
      int number = Integer.parseInt(audience.name().substring(audience.name().lastIndexOf('_') + 1));
      assertEquals("bidder-server.example", audience.buyer());
      assertEquals(audience.name(), number < 20 || number > 25, audience.isActive(now));
    }
    assertEquals(30, ShadowCustomAudienceManager.fetched.size());
    Uri firstFetch = ShadowCustomAudienceManager.fetched.get(0);
    assertEquals("50", firstFetch.getQueryParameter("numericId"));
    assertEquals(PKG, firstFetch.getQueryParameter("owner"));
  }

  @Test
  public void off_makesNoCall() throws Exception {
    CustomAudienceSimulatorProvider.createCustomAudienceSimulator(context, false, true, logger)
        .joinAndLeaveTestCustomAudiences(PKG);
    Thread.sleep(300);

    assertTrue(ShadowCustomAudienceManager.joined.isEmpty());
    assertTrue(ShadowCustomAudienceManager.fetched.isEmpty());
  }

  private static List<Audience> joinedTestAudiences() {
    List<Audience> audiences = new ArrayList<>();
    for (Audience audience : ShadowCustomAudienceManager.joined) {
      if (audience.name().startsWith("SampleAds_" + PKG + "_")) {
        audiences.add(audience);
      }
    }
    return audiences;
  }
}
