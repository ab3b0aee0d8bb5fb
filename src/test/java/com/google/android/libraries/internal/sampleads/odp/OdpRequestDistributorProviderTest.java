package com.google.android.libraries.internal.sampleads.odp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.federatedcompute.common.TrainingInterval;
import android.federatedcompute.common.TrainingOptions;
import android.view.InputDevice;
import android.view.MotionEvent;
import com.google.android.libraries.internal.sampleads.host.ShadowOnDevicePersonalizationManager;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OdpRequestDistributorProviderTest {
  private static final long ODP_MIN = Constants.ODP_APEX_MIN_VERSION_CODE_SUPPORTED;
  private static final long ADSERVICES_MIN = Constants.ADSERVICES_APEX_MIN_VERSION_CODE_SUPPORTED;

  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() throws Exception {
    ShadowOnDevicePersonalizationManager.reset();
    Field instance = OdpClient.class.getDeclaredField("singletonInstance");
    instance.setAccessible(true);
    instance.set(null, null);
  }

  @Test
  public void supportedApexes_sendTrainingImpressionAndClickToTheIsolatedWorker() throws Exception {
    installApexes(ODP_MIN, ADSERVICES_MIN, true);
    OdpRequestDistributor distributor =
        OdpRequestDistributorProvider.createOdpRequestDistributor(context, true);
    MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0);
    tap.setSource(InputDevice.SOURCE_TOUCHSCREEN);

    distributor.onSdkInitialized("com.example.app");
    distributor.onAdContentLoaded();
    distributor.onAdClicked(tap);

    assertTrue(ShadowOnDevicePersonalizationManager.awaitAnswers(3));
    List<TrainingOptions> schedules = ShadowOnDevicePersonalizationManager.getSchedules();
    assertEquals(1, schedules.size());
    assertEquals("criteo_app_test_task", schedules.get(0).getPopulationName());
    TrainingInterval interval = schedules.get(0).getTrainingInterval();
    assertEquals(TrainingInterval.SCHEDULING_MODE_ONE_TIME, interval.getSchedulingMode());
    assertEquals(24 * 3600 * 1000L, interval.getMinimumIntervalMillis());
    Map<String, ContentValues> rows = new HashMap<>();
    for (ContentValues row : ShadowOnDevicePersonalizationManager.getRows()) {
      rows.put(row.getAsString("event"), row);
    }
    assertEquals(3, rows.size());
    assertTrue(rows.containsKey("schedule_training"));
    assertTrue(rows.containsKey("impression"));
    assertEquals(
        InputDevice.SOURCE_TOUCHSCREEN, (int) rows.get("click").getAsInteger("click_source"));
  }

  @Test
  public void requestsNeedTheFlagAndBothApexesAtTheirInclusiveMinimums() {
    installApexes(ODP_MIN - 1, ADSERVICES_MIN, true);
    assertTrue(create(true) instanceof NoOpRequestDistributor);
    installApexes(ODP_MIN, ADSERVICES_MIN - 1, true);
    assertTrue(create(true) instanceof NoOpRequestDistributor);
    // Packages that carry the APEX names but are not APEXes don't count.
    installApexes(ODP_MIN, ADSERVICES_MIN, false);
    assertTrue(create(true) instanceof NoOpRequestDistributor);
    installApexes(ODP_MIN, ADSERVICES_MIN, true);
    assertTrue(create(false) instanceof NoOpRequestDistributor);
    assertTrue(create(true) instanceof RequestDistributorImpl);

    installApexes(ODP_MIN - 1, ADSERVICES_MIN, true);
    create(true).onSdkInitialized("com.example.app");
    assertTrue(ShadowOnDevicePersonalizationManager.getSchedules().isEmpty());
  }

  private OdpRequestDistributor create(boolean odpEnabled) {
    return OdpRequestDistributorProvider.createOdpRequestDistributor(context, odpEnabled);
  }

  private void installApexes(long odpVersion, long adServicesVersion, boolean isApex) {
    install(Constants.ODP_APEX_NAME, odpVersion, isApex);
    install(Constants.ADSERVICES_APEX_NAME, adServicesVersion, isApex);
  }

  private void install(String name, long version, boolean isApex) {
    PackageInfo info = new PackageInfo();
    info.packageName = name;
    info.isApex = isApex;
    info.setLongVersionCode(version);
    shadowOf(context.getPackageManager()).installPackage(info);
  }
}
