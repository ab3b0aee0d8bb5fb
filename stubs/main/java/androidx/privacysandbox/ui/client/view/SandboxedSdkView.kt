// Stand-in for SandboxedSdkView of androidx.privacysandbox.ui:ui-client, which no registry serves:
// it opens a session of the adapter and shows the session's view as its child.
package androidx.privacysandbox.ui.client.view

import android.content.Context
import android.os.Binder
import android.widget.FrameLayout
import androidx.privacysandbox.ui.core.SandboxedUiAdapter

/** Shows an SDK's UI in the app. */
class SandboxedSdkView(context: Context) : FrameLayout(context) {
    private var session: SandboxedUiAdapter.Session? = null

    /** Opens a session of [adapter], closing the one before; an error leaves the view empty. */
    fun setAdapter(adapter: SandboxedUiAdapter) {
        session?.close()
        session = null
        removeAllViews()
        adapter.openSession(
            context,
            Binder(),
            width,
            height,
            false,
            context.mainExecutor,
            object : SandboxedUiAdapter.SessionClient {
                override fun onSessionOpened(session: SandboxedUiAdapter.Session) {
                    this@SandboxedSdkView.session = session
                    addView(session.view)
                }

                override fun onSessionError(throwable: Throwable) {}
            },
        )
    }
}
