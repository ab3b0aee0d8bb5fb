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

    // Other tests' app opens may hold FledgeClient's four threads first.
    long deadline = System.currentTimeMillis() + 150_000;
    while ((joinedTestAudiences().size() < 30 || fetchedTestAudiences().size() < 30)
        && System.currentTimeMillis() < deadline) {
      Thread.sleep(200);
    }

    List<String> expectedLeft = new ArrayList<>();
    for (int i = 1; i <= 6; i++) {
      expectedLeft.add("bidder-server.example/SampleAds_" + PKG + "_" + i);
    }
    List<String> left = new ArrayList<>(ShadowCustomAudienceManager.left);
    left.removeIf(name -> !name.contains("_" + PKG + "_"));
    assertEquals(expectedLeft, left);
    List<Audience> joined = joinedTestAudiences();
    assertEquals(30, joined.size());
    Instant now = Instant.now();
    for (Audience audience : joined) {
      String name = audience.name();
      int number = Integer.parseInt(name.substring(name.lastIndexOf('_') + 1));
      assertEquals("bidder-server.example", audience.buyer());
      assertEquals(name, number < 20 || number > 25, audience.isActive(now));
    }
    List<Uri> fetched = fetchedTestAudiences();
    assertEquals(30, fetched.size());
    assertEquals("50", fetched.get(0).getQueryParameter("numericId"));
    assertEquals("79", fetched.get(29).getQueryParameter("numericId"));
  }

  @Test
  public void off_makesNoCall() throws Exception {
    CustomAudienceSimulatorProvider.createCustomAudienceSimulator(context, false, true, logger)
        .joinAndLeaveTestCustomAudiences(PKG);
    Thread.sleep(300);

    assertTrue(joinedTestAudiences().isEmpty());
    assertTrue(fetchedTestAudiences().isEmpty());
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

  private static List<Uri> fetchedTestAudiences() {
    List<Uri> fetched = new ArrayList<>();
    for (Uri uri : ShadowCustomAudienceManager.fetched) {
      if (PKG.equals(uri.getQueryParameter("owner"))) {
        fetched.add(uri);
      }
    }
    return fetched;
  }
}
