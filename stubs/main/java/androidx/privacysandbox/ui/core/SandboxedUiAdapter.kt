// Stand-in for SandboxedUiAdapter of androidx.privacysandbox.ui:ui-core, which no registry
// serves: only the members that this SDK calls.
package androidx.privacysandbox.ui.core

import android.content.Context
import android.os.IBinder
import android.view.View
import java.util.concurrent.Executor

/** Shows an SDK's UI in a session that a client opens. */
interface SandboxedUiAdapter {
    /** Opens a session; [client] gets the session's view or an error on [clientExecutor]. */
    fun openSession(
        context: Context,
        windowInputToken: IBinder,
        initialWidth: Int,
        initialHeight: Int,
        isZOrderOnTop: Boolean,
        clientExecutor: Executor,
        client: SessionClient,
    )

    /** An open session. */
    interface Session : AutoCloseable {
        val view: View

        override fun close()
    }

    /** Hears how a session opens. */
    interface SessionClient {
        fun onSessionOpened(session: Session)

        fun onSessionError(throwable: Throwable)
    }
}
