// Stand-in for ISdkActivityLauncherCallback of androidx.privacysandbox.ui:ui-core, which no
// registry serves: the calls that SdkActivityLauncherFactory makes.
package androidx.privacysandbox.ui.core;

oneway interface ISdkActivityLauncherCallback {
  void onLaunchAccepted(IBinder sdkActivityHandlerToken);
  void onLaunchRejected(IBinder sdkActivityHandlerToken);
  void onLaunchError(String message);
}
