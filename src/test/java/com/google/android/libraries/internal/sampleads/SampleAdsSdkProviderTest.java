/*
 * Checks that a provider attached to the application context loads the SDK, and that an app can
 * initialize the SDK through the binder interface it returns and receive a successful result. The
 * callback keeps each success result in a list and ignores cancellation and failure. A failure
 * therefore shows up as an empty list when the result is read.
 */
package com.google.android.libraries.internal.sampleads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import com.google.android.libraries.internal.sampleads.api.ICancellationSignal;
import com.google.android.libraries.internal.sampleads.api.IInitializationResultTransactionCallback;
import com.google.android.libraries.internal.sampleads.api.ILogEventReceiver;
import com.google.android.libraries.internal.sampleads.api.ISampleAdsSdk;
import com.google.android.libraries.internal.sampleads.api.ParcelableInitializationOptions;
import com.google.android.libraries.internal.sampleads.api.ParcelableInitializationResult;
import com.google.android.libraries.internal.sampleads.api.PrivacySandboxThrowableParcel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SampleAdsSdkProviderTest {
  /**
   * Holds the results passed to onSuccess, in arrival order.
   */
  private final List<ParcelableInitializationResult> results = new ArrayList<>();

  @Before
  public void setUp() {
    SampleAds.reset();
  }

  @Test
  public void onLoadSdk_initializeThroughBinder_succeeds() throws Exception {
    SampleAdsSdkProvider provider = new SampleAdsSdkProvider();
    provider.attachContext(RuntimeEnvironment.getApplication());
    ISampleAdsSdk sdk =
        ISampleAdsSdk.Stub.asInterface(provider.onLoadSdk(new Bundle()).getInterface());

    ParcelableInitializationOptions options = new ParcelableInitializationOptions();
    // Only the auction server URI is set, to an empty string; every other option keeps the
    // parcelable's default.
    options.protectedAudienceAuctionServerUri = "";
    sdk.initialize(options, new ILogEventReceiver.Default(),
        new IInitializationResultTransactionCallback.Stub() {
          @Override
          public void onCancellable(ICancellationSignal signal) {}

          @Override
          public void onSuccess(ParcelableInitializationResult result) {
            results.add(result);
          }

          @Override
          public void onFailure(PrivacySandboxThrowableParcel throwable) {}
        });
    // Runs the work posted to the main looper so the result callback arrives before the assertion.
    shadowOf(Looper.getMainLooper()).idle();

    // get(0) throws when no success arrived, so a failure or a missing callback also fails the
    // test.
    assertTrue(results.get(0).success);
  }
}
