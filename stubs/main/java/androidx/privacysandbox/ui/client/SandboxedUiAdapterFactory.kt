// Stand-in for SandboxedUiAdapterFactory of androidx.privacysandbox.ui:ui-client, which no registry
// serves: it takes back the adapter that SandboxedUiAdapterProxy put in the same process.
package androidx.privacysandbox.ui.client

import android.os.Bundle
import androidx.privacysandbox.ui.core.SandboxedUiAdapter
import androidx.privacysandbox.ui.provider.SandboxedUiAdapterProxy

/** Builds the app's adapter from an SDK's core library info. */
object SandboxedUiAdapterFactory {
    @JvmStatic
    fun createFromCoreLibInfo(coreLibInfo: Bundle): SandboxedUiAdapter {
        val binder = coreLibInfo.getBinder(SandboxedUiAdapterProxy.ADAPTER_BINDER_KEY)
        require(binder is SandboxedUiAdapterProxy.AdapterBinder) { "Invalid core library info." }
        return binder.adapter
    }
}
