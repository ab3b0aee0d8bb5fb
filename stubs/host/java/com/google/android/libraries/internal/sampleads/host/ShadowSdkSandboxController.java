// Stand-in for the SDK runtime's SdkSandboxController service (a Robolectric shadow).
package com.google.android.libraries.internal.sampleads.host;

import android.app.sdksandbox.LoadSdkException;
import android.app.sdksandbox.SandboxedSdk;
import android.app.sdksandbox.SandboxedSdkProvider;
import android.app.sdksandbox.SdkSandboxManager;
import android.app.sdksandbox.sdkprovider.SdkSandboxController;
import android.content.Context;
import android.content.pm.SharedLibraryInfo;
import android.content.pm.VersionedPackage;
import android.os.Bundle;
import android.os.OutcomeReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The SDK runtime of one client app: SDKs are installed by name with their provider class;
 * loadSdk runs the provider once, and the loaded SDKs are kept until {@link #reset()}.
 */
@Implements(value = SdkSandboxController.class, minSdk = 34)
public class ShadowSdkSandboxController {
  private static final Map<String, String> installedProviders = new HashMap<>();
  private static final List<SandboxedSdk> loadedSdks = new ArrayList<>();
  private static String clientPackageName;

  @RealObject private SdkSandboxController realObject;
  private Context context;

  /** Installs an SDK in the runtime; loadSdk instantiates its provider class. */
  public static void installSdk(String sdkName, String providerClassName) {
    installedProviders.put(sdkName, providerClassName);
  }

  /** Sets the package of the app the runtime serves; the context's package by default. */
  public static void setClientPackageName(String packageName) {
    clientPackageName = packageName;
  }

  public static void reset() {
    installedProviders.clear();
    loadedSdks.clear();
    clientPackageName = null;
  }

  @Implementation
  protected SdkSandboxController initialize(Context context) {
    this.context = context;
    return realObject;
  }

  @Implementation
  protected List<SandboxedSdk> getSandboxedSdks() {
    return Collections.unmodifiableList(new ArrayList<>(loadedSdks));
  }

  @Implementation
  protected String getClientPackageName() {
    return clientPackageName != null ? clientPackageName : context.getPackageName();
  }

  @Implementation
  protected void loadSdk(
      String sdkName,
      Bundle params,
      Executor executor,
      OutcomeReceiver<SandboxedSdk, LoadSdkException> receiver) {
    SandboxedSdk sandboxedSdk;
    try {
      sandboxedSdk = load(sdkName, params);
    } catch (LoadSdkException e) {
      executor.execute(() -> receiver.onError(e));
      return;
    }
    executor.execute(() -> receiver.onResult(sandboxedSdk));
  }

  private SandboxedSdk load(String sdkName, Bundle params) throws LoadSdkException {
    for (SandboxedSdk loaded : loadedSdks) {
      if (loaded.getSharedLibraryInfo().getName().equals(sdkName)) {
        throw new LoadSdkException(
            SdkSandboxManager.LOAD_SDK_ALREADY_LOADED, sdkName + " is already loaded");
      }
    }
    String providerClassName = installedProviders.get(sdkName);
    if (providerClassName == null) {
      throw new LoadSdkException(SdkSandboxManager.LOAD_SDK_NOT_FOUND, sdkName + " not found");
    }
    SandboxedSdkProvider provider;
    try {
      provider =
          Class.forName(providerClassName)
              .asSubclass(SandboxedSdkProvider.class)
              .getDeclaredConstructor()
              .newInstance();
    } catch (ReflectiveOperationException e) {
      throw new LoadSdkException(SdkSandboxManager.LOAD_SDK_INTERNAL_ERROR, e.toString(), e);
    }
    // The provider runs in the test's own process with the controller's context, not in an SDK
    // sandbox process.
    provider.attachContext(context);
    SandboxedSdk sandboxedSdk = provider.onLoadSdk(params);
    // The library info is made up from the SDK name with version 1 and no paths, in place of the
    // installed package's real info.
    sandboxedSdk.attachSharedLibraryInfo(
        new SharedLibraryInfo(
            /* path= */ null,
            /* packageName= */ sdkName,
            /* codePaths= */ null,
            sdkName,
            /* version= */ 1,
            SharedLibraryInfo.TYPE_SDK_PACKAGE,
            new VersionedPackage(sdkName, 1),
            /* dependentPackages= */ null,
            /* dependencies= */ null,
            /* isNative= */ false));
    loadedSdks.add(sandboxedSdk);
    return sandboxedSdk;
  }
}
