/*
 * Wraps a load-SDK callback so that a failed load can still succeed when the mediatee SDK is
 * already present in the sandbox. Successful loads are logged and passed straight through. Any
 * error triggers a search of the controller's loaded SDKs by shared library name, and the first
 * match is delivered as a result.
 */
package com.google.android.libraries.internal.sampleads.mediator;

import android.app.sdksandbox.LoadSdkException;
import android.app.sdksandbox.SandboxedSdk;
import android.app.sdksandbox.sdkprovider.SdkSandboxController;
import android.os.OutcomeReceiver;

import java.util.Optional;

class LoadedSdkFallbackReceiver implements OutcomeReceiver<SandboxedSdk, LoadSdkException> {
  private final SdkSandboxController sdkSandboxController;
  private final OutcomeReceiver<SandboxedSdk, LoadSdkException> receiver;

  LoadedSdkFallbackReceiver(
      OutcomeReceiver<SandboxedSdk, LoadSdkException> receiver,
      SdkSandboxController sdkSandboxController) {
    this.receiver = receiver;
    this.sdkSandboxController = sdkSandboxController;
  }

  @Override
  public void onResult(SandboxedSdk sandboxedSdk) {
    RuntimeMediator.logger.atInfo().log("Loaded MediateeAds SDK");
    receiver.onResult(sandboxedSdk);
  }

  @Override
  public void onError(LoadSdkException error) {
    // Loading fails if the SDK is already loaded; fall back to the loaded instance.
    Optional<SandboxedSdk> loadedSdk =
        sdkSandboxController.getSandboxedSdks().stream()
            .filter(
                sandboxedSdk ->
                    sandboxedSdk
                        .getSharedLibraryInfo()
                        .getName()
                        .equals("com.google.android.libraries.internal.mediateeads"))
            .findFirst();
    // No loaded SDK carries that name, so the original exception reaches the wrapped receiver
    // unchanged.
    if (loadedSdk.isEmpty()) {
      receiver.onError(error);
    } else {
      receiver.onResult(loadedSdk.get());
    }
  }
}
