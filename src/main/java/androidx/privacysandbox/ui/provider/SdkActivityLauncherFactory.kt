package androidx.privacysandbox.ui.provider

import android.os.Bundle
import android.os.IBinder
import androidx.core.app.BundleCompat
import androidx.privacysandbox.ui.core.ISdkActivityLauncher
import androidx.privacysandbox.ui.core.ISdkActivityLauncherCallback
import androidx.privacysandbox.ui.core.SdkActivityLauncher
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Helper object for activity launchers. */
object SdkActivityLauncherFactory {

    /**
     * Creates a [SdkActivityLauncher] object from [Bundle] and returns it.
     *
     * @param launcherInfo The [Bundle] to use to create a [SdkActivityLauncher] object.
     * @return A [SdkActivityLauncher] object.
     */
    @JvmStatic
    fun fromLauncherInfo(launcherInfo: Bundle): SdkActivityLauncher {
        val remote =
            ISdkActivityLauncher.Stub.asInterface(
                BundleCompat.getBinder(launcherInfo, "sdkActivityLauncherBinderKey")
            )
        // A missing key or null binder yields a null remote, so a bad bundle fails here with
        // IllegalArgumentException.
        require(remote != null) { "Invalid SdkActivityLauncher info bundle." }
        return SdkActivityLauncherProxy(remote)
    }

    /** Proxy for the [SdkActivityLauncher] object that is passed over API binder layer. */
    private class SdkActivityLauncherProxy(private val remote: ISdkActivityLauncher) : SdkActivityLauncher {
        override suspend fun launchSdkActivity(sdkActivityHandlerToken: IBinder): Boolean {
            // Cancelling the caller does not cancel the remote launch. A callback that arrives
            // after cancellation is ignored. The first callback decides the result, and a second
            // one would throw IllegalStateException.
            return suspendCancellableCoroutine { continuation ->
                remote.launchSdkActivity(
                    sdkActivityHandlerToken,
                    object : ISdkActivityLauncherCallback.Stub() {
                        override fun onLaunchAccepted(sdkActivityHandlerToken: IBinder?) {
                            continuation.resume(true)
                        }

                        override fun onLaunchRejected(sdkActivityHandlerToken: IBinder?) {
                            continuation.resume(false)
                        }

                        // Unlike a rejection, an error is thrown from launchSdkActivity instead of
                        // returning false. The message may be null.
                        override fun onLaunchError(message: String?) {
                            continuation.resumeWithException(RuntimeException(message))
                        }
                    }
                )
            }
        }
    }
}
