/*
 * Shared names and values for the package: APEX names with minimum version codes, input keys,
 * operation and event names, and scheduling settings.
 */
package com.google.android.libraries.internal.sampleads.odp;

final class Constants {
  private Constants() {}

  public static final String ADSERVICES_APEX_NAME = "com.google.android.adservices";
  /**
   * ApexVersionCheckUtil compares with >=, so a module at exactly this version code counts as
   * supported.
   */
  public static final long ADSERVICES_APEX_MIN_VERSION_CODE_SUPPORTED = 341720000L;
  public static final String ODP_APEX_NAME = "com.google.android.ondevicepersonalization";
  public static final long ODP_APEX_MIN_VERSION_CODE_SUPPORTED = 341717000L;

  public static final String ISOLATED_SERVICE_CLASS =
      "com.google.android.libraries.internal.sampleads.odp.SampleIsolatedService";
  public static final String EAT_APP_PACKAGE_NAME = "com.google.corp.bizapps.rews.food.android";

  // Input names.
  public static final String OPERATION_KEY = "operation_type";
  /**
   * Values expected under OPERATION_KEY.
   */
  public static final String OPERATION_RECORD_IMPRESSION = "record_ad_impression";
  public static final String OPERATION_RECORD_CLICK = "record_ad_click";
  public static final String OPERATION_SCHEDULE_TRAINING = "schedule_training";

  /**
   * Event names, where schedule_training shares its string with the matching operation.
   */
  public static final String EVENT_CLICK = "click";
  public static final String EVENT_IMPRESSION = "impression";
  public static final String EVENT_SCHEDULE_TRAINING = "schedule_training";

  public static final String CLICK_SOURCE_KEY = "click_source";
  public static final String POPULATION_NAME_KEY = "population_name";
  public static final String POPULATION_NAME_DEFAULT = "criteo_app_test_task";
  public static final String EVENT_KEY = "event";
  public static final String SCHEDULING_INTERVAL_KEY = "scheduling_interval_seconds";
  public static final String SCHEDULING_MODE_KEY = "scheduling_mode";
  /**
   * Values expected under SCHEDULING_MODE_KEY.
   */
  public static final int SCHEDULING_MODE_ONE_OFF = 1;
  public static final int SCHEDULING_MODE_RECURRENT = 2;

  /**
   * Interval values in seconds, for example 24 * 3600 = 86400 and 10 * 60 = 600.
   */
  public static final long SCHEDULING_INTERVAL_SECONDS_1_HOUR = 3600;
  public static final long SCHEDULING_INTERVAL_SECONDS_24_HOURS = 24 * 3600;
  public static final long SCHEDULING_INTERVAL_SECONDS_10_MINUTES = 10 * 60;
}
