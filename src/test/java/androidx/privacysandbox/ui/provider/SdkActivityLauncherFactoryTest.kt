/*
 * Checks that the launcher built from a launcher-info Bundle forwards a launch to the app's
 * ISdkActivityLauncher binder and turns its callback into the suspending result. Accepted gives
 * true and rejected gives false. An error becomes a RuntimeException carrying the app's message. A
 * Bundle without the binder is refused with IllegalArgumentException.
 */
package androidx.privacysandbox.ui.provider

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import androidx.privacysandbox.ui.core.ISdkActivityLauncher
import androidx.privacysandbox.ui.core.ISdkActivityLauncherCallback
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SdkActivityLauncherFactoryTest {

  @Test
  fun launchSdkActivity_followsTheAppsAnswer_bundleWithoutLauncherIsRejected() {
    assertEquals(true, launch("accept"))
    assertEquals(false, launch("reject"))
    assertEquals("no activity", assertThrows(RuntimeException::class.java) { launch("error") }.message)
    assertThrows(IllegalArgumentException::class.java) {
      SdkActivityLauncherFactory.fromLauncherInfo(Bundle())
    }
  }

  /**
   * Builds a fake app-side launcher that answers at once on the callback it receives and stores it
   * under the key the factory reads. It then runs one launch with a fresh Binder token and blocks
   * until the launch resolves.
   */
  private fun launch(answer: String): Boolean {
    val launcherInfo = Bundle()
    launcherInfo.putBinder(
      "sdkActivityLauncherBinderKey",
      object : ISdkActivityLauncher.Stub() {
        override fun launchSdkActivity(token: IBinder, callback: ISdkActivityLauncherCallback) {
          when (answer) {
            "accept" -> callback.onLaunchAccepted(token)
            "reject" -> callback.onLaunchRejected(token)
            else -> callback.onLaunchError("no activity")
          }
        }
      },
    )
    val launcher = SdkActivityLauncherFactory.fromLauncherInfo(launcherInfo)
    return runBlocking { launcher.launchSdkActivity(Binder()) }
  }
}
