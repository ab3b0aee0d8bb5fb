// Stand-in for the AdServices advertising id service (a Robolectric shadow of AdIdManager).
package com.google.android.libraries.internal.sampleads.host;

import android.adservices.adid.AdId;
import android.adservices.adid.AdIdManager;
import android.os.OutcomeReceiver;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's advertising id: a random id, zeroed out when ad tracking is limited. */
@Implements(value = AdIdManager.class, minSdk = 33)
public class ShadowAdIdManager {
  public static volatile String adId = UUID.randomUUID().toString();
  public static volatile boolean limitAdTracking;
  public static final AtomicInteger calls = new AtomicInteger();

  public static void reset() {
    adId = UUID.randomUUID().toString();
    limitAdTracking = false;
    calls.set(0);
  }

  @Implementation
  protected void getAdId(Executor executor, OutcomeReceiver<AdId, Exception> callback) {
    calls.incrementAndGet();
    AdId result = new AdId(limitAdTracking ? AdId.ZERO_OUT : adId, limitAdTracking);
    executor.execute(() -> callback.onResult(result));
  }
}
