// Stand-in for ISdkActivityLauncher of androidx.privacysandbox.ui:ui-core, which no registry
// serves: the call that SdkActivityLauncherFactory makes.
package androidx.privacysandbox.ui.core;

import androidx.privacysandbox.ui.core.ISdkActivityLauncherCallback;

oneway interface ISdkActivityLauncher {
  void launchSdkActivity(IBinder sdkActivityHandlerToken, ISdkActivityLauncherCallback callback);
}
