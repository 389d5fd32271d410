// Stand-in for androidx.fragment's FragmentManager: its parent, host and lifecycle callback dispatcher.
package fragment

import app.bridge.PluginBridge

class FragmentManager(@JvmField val parent: Fragment?, host: Any?) {
    class HostHolder(@JvmField val host: Any?)

    @JvmField val hostHolder = HostHolder(host)
    @JvmField val lifecycleDispatcher = PluginBridge(this)
}
