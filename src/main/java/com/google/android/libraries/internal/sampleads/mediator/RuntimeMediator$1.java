package com.google.android.libraries.internal.sampleads.mediator;

import android.app.sdksandbox.LoadSdkException;
import android.app.sdksandbox.SandboxedSdk;
import android.app.sdksandbox.sdkprovider.SdkSandboxController;
import android.content.Context;
import android.os.Bundle;
import android.os.OutcomeReceiver;

/**
 * The default controller of {@link RuntimeMediator}: loads the mediatee SDK through the context's
 * {@link SdkSandboxController}, falling back to the already loaded SDK.
 */
final class RuntimeMediator$1 implements RuntimeMediator.MediateeAdsSdkController {
  private static final String MEDIATEE_SDK_NAME =
      "com.google.android.libraries.internal.mediateeads";

  private final Context context;

  RuntimeMediator$1(Context context) {
    this.context = context;
  }

  @Override
  public void fetchMediateeAdsSdk(OutcomeReceiver<SandboxedSdk, LoadSdkException> receiver) {
    SdkSandboxController controller = context.getSystemService(SdkSandboxController.class);
    controller.loadSdk(
        MEDIATEE_SDK_NAME,
        new Bundle(),
        context.getMainExecutor(),
        new LoadedSdkFallbackReceiver(this, receiver, controller));
  }
}
