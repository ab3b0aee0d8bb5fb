package com.google.android.libraries.internal.sampleads.ads;

import android.app.sdksandbox.sdkprovider.SdkSandboxController;
import android.content.Context;

import com.google.android.libraries.internal.sampleads.os.ProcessWrapper;

/** Finds the package of the app that uses the SDK. */
public final class ClientPackageUtil {
  private ClientPackageUtil() {}

  /**
   * Inside the SDK sandbox the context's package is the sandbox's, so the client app's package
   * comes from the sandbox controller.
   */
  public static String getClientPackageName(Context context) {
    if (new ProcessWrapper().isSdkSandbox()) {
      return context.getSystemService(SdkSandboxController.class).getClientPackageName();
    }
    return context.getPackageName();
  }
}
