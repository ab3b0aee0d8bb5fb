package androidx.privacysandbox.ui.core

import android.os.IBinder

/**
 * Wrapper interface that is used by SDKs to start activities in app process.
 *
 * [launchSdkActivity] takes the [sdkActivityHandlerToken] of the activity to launch and returns
 * whether the launch was accepted.
 */
interface SdkActivityLauncher {
    /**
     * Suspends until the launch is decided, and false means it was rejected.
     */
    suspend fun launchSdkActivity(sdkActivityHandlerToken: IBinder): Boolean
}
