// Stand-in for the AdServices app set id service (a Robolectric shadow of AppSetIdManager).
package com.google.android.libraries.internal.sampleads.host;

import android.adservices.appsetid.AppSetId;
import android.adservices.appsetid.AppSetIdManager;
import android.os.OutcomeReceiver;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The app set id of the app's developer: a random id per {@link #reset()}. */
@Implements(value = AppSetIdManager.class, minSdk = 33)
public class ShadowAppSetIdManager {
  public static volatile String appSetId = UUID.randomUUID().toString();
  public static final AtomicInteger calls = new AtomicInteger();

  public static void reset() {
    appSetId = UUID.randomUUID().toString();
    calls.set(0);
  }

  @Implementation
  protected void getAppSetId(Executor executor, OutcomeReceiver<AppSetId, Exception> callback) {
    calls.incrementAndGet();
    AppSetId result = new AppSetId(appSetId, AppSetId.SCOPE_DEVELOPER);
    executor.execute(() -> callback.onResult(result));
  }
}
