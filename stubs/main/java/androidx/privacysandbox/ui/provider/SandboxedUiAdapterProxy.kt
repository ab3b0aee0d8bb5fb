// Stand-in for SandboxedUiAdapterProxy of androidx.privacysandbox.ui:ui-provider, which no registry
// serves: the SDK and the app share one process here, so the bundle carries the adapter itself.
package androidx.privacysandbox.ui.provider

import android.content.Context
import android.os.Binder
import android.os.Bundle
import androidx.privacysandbox.ui.core.SandboxedUiAdapter

/** Turns an SDK's adapter into the core library info that the app gets. */
object SandboxedUiAdapterProxy {
    /** The key of the adapter's binder in the core library info. */
    const val ADAPTER_BINDER_KEY = "uiAdapterBinder"

    /** A binder that holds an adapter for a client in the same process. */
    class AdapterBinder(val adapter: SandboxedUiAdapter) : Binder()

    @JvmStatic
    fun toCoreLibInfo(adapter: SandboxedUiAdapter, context: Context): Bundle {
        return Bundle().apply { putBinder(ADAPTER_BINDER_KEY, AdapterBinder(adapter)) }
    }
}
