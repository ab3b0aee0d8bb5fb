/*
 * Tests LoadedSdkFallbackReceiver, which wraps an OutcomeReceiver and an SdkSandboxController. A
 * result passes straight through. On an error, the test expects the mediatee SDK if it is already
 * loaded, and otherwise the error itself. One recorder collects every outcome, SDK or exception,
 * in a single list, so the final assertion checks all of them in order.
 */
package com.google.android.libraries.internal.sampleads.mediator;

import static org.junit.Assert.assertEquals;

import android.app.sdksandbox.LoadSdkException;
import android.app.sdksandbox.SandboxedSdk;
import android.app.sdksandbox.SdkSandboxManager;
import android.app.sdksandbox.sdkprovider.SdkSandboxController;
import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.OutcomeReceiver;

import com.google.android.libraries.internal.mediateeads.MediateeAdsSdkProvider;
import com.google.android.libraries.internal.sampleads.host.ShadowSdkSandboxController;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadedSdkFallbackReceiverTest {
  private static final String MEDIATEE = "com.google.android.libraries.internal.mediateeads";

  private final Context context = RuntimeEnvironment.getApplication();
  private final SdkSandboxController controller =
      context.getSystemService(SdkSandboxController.class);
  /**
   * The test hands this error to onError directly; no load actually fails.
   */
  private final LoadSdkException error =
      new LoadSdkException(SdkSandboxManager.LOAD_SDK_ALREADY_LOADED, "already loaded");
  /**
   * The list mixes SandboxedSdk and LoadSdkException values, hence Object.
   */
  private final List<Object> outcomes = new ArrayList<>();
  private final OutcomeReceiver<SandboxedSdk, LoadSdkException> recorder =
      new OutcomeReceiver<>() {
        @Override
        public void onResult(SandboxedSdk sdk) {
          outcomes.add(sdk);
        }

        @Override
        public void onError(LoadSdkException e) {
          outcomes.add(e);
        }
      };

  @Before
  public void setUp() {
    ShadowSdkSandboxController.reset();
    // Both SDKs use the same provider class, so they differ only in package name; loading
    // "other.sdk" must not count as loading the mediatee.
    ShadowSdkSandboxController.installSdk("other.sdk", MediateeAdsSdkProvider.class.getName());
    ShadowSdkSandboxController.installSdk(MEDIATEE, MediateeAdsSdkProvider.class.getName());
  }

  @Test
  public void passesResultsThrough_onErrorGivesTheLoadedMediateeElseTheError() {
    LoadedSdkFallbackReceiver receiver = new LoadedSdkFallbackReceiver(recorder, controller);
    SandboxedSdk sdk = new SandboxedSdk(new Binder());

    receiver.onResult(sdk);
    // The recorder also receives this direct load, which puts the loaded SDK at index 1.
    // Runnable::run as the executor runs the callback on the calling thread.
    controller.loadSdk("other.sdk", new Bundle(), Runnable::run, recorder);
    // Only "other.sdk" is loaded so far, so the error itself is expected at index 2.
    receiver.onError(error);
    controller.loadSdk(MEDIATEE, new Bundle(), Runnable::run, recorder);
    // The mediatee is now loaded, so the receiver is expected to deliver the same SandboxedSdk
    // that the direct load put at index 3.
    receiver.onError(error);

    SandboxedSdk other = (SandboxedSdk) outcomes.get(1);
    SandboxedSdk mediatee = (SandboxedSdk) outcomes.get(3);
    // The expected trace is the passed result, the other SDK, the error, and the mediatee twice.
    assertEquals(List.of(sdk, other, error, mediatee, mediatee), outcomes);
  }
}
