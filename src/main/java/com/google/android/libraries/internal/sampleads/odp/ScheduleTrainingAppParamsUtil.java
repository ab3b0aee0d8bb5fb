/*
 * Builds the app params bundle the client sends to request training, using the same key names the
 * worker's handleOnExecute reads back. One specific package name gets recurrent scheduling at the
 * interval taken from Constants. Every other package gets one-time scheduling with a 24-hour
 * minimum interval. Both cases use the same population name.
 */
package com.google.android.libraries.internal.sampleads.odp;

import android.os.PersistableBundle;

/** Util for scheduleTraining: This is used as app params in odpManager.execute(). */
final class ScheduleTrainingAppParamsUtil {
  public static final String OPERATION_TYPE_KEY = "operation_type";
  static final String POPULATION_NAME_KEY = "population_name";
  static final String SCHEDULING_MODE_KEY = "scheduling_mode";
  static final String SCHEDULING_INTERVAL_SECONDS_KEY = "scheduling_interval_seconds";
  static final String SCHEDULE_TRAINING_OPERATION = "schedule_training";
  /**
   * Must equal the platform's TrainingInterval mode values, because the worker rejects any other
   * mode.
   */
  private static final int TRAINING_INTERVAL_SCHEDULING_MODE_RECURRENT = 2;
  private static final int TRAINING_INTERVAL_SCHEDULING_MODE_ONE_TIME = 1;
  /**
   * 60 * 60 * 24 = 86400 seconds.
   */
  private static final long TWENTY_FOUR_HOURS = 60 * 60 * 24;

  private ScheduleTrainingAppParamsUtil() {}

  public static PersistableBundle createScheduleTrainingAppParams(String packageName) {
    PersistableBundle appParams = new PersistableBundle();
    // A null packageName makes this switch throw NullPointerException.
    switch(packageName){
      case "com.google.corp.bizapps.rews.food.android":
        appParams.putString(OPERATION_TYPE_KEY, SCHEDULE_TRAINING_OPERATION);
        appParams.putString(POPULATION_NAME_KEY, "criteo_app_test_task");
        appParams.putInt(SCHEDULING_MODE_KEY, TRAINING_INTERVAL_SCHEDULING_MODE_RECURRENT);
        appParams.putLong(
            SCHEDULING_INTERVAL_SECONDS_KEY, Constants.SCHEDULING_INTERVAL_SECONDS_10_MINUTES);
        break;
      default:
        appParams.putString(OPERATION_TYPE_KEY, SCHEDULE_TRAINING_OPERATION);
        appParams.putString(POPULATION_NAME_KEY, "criteo_app_test_task");
        appParams.putInt(SCHEDULING_MODE_KEY, TRAINING_INTERVAL_SCHEDULING_MODE_ONE_TIME);
        appParams.putLong(SCHEDULING_INTERVAL_SECONDS_KEY, TWENTY_FOUR_HOURS);
      }

    return appParams;
  }
}
