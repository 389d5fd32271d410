// Stand-in for Flutter's FlutterEngine: no Dart VM, just the messenger and the plug-in registry.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.plugins.FlutterPlugin

class FlutterEngine(context: Context) {
    private val applicationContext: Context = context.applicationContext
    val dartExecutor = DartExecutor()
    val plugins = PluginRegistry()

    inner class PluginRegistry {
        private val attached = LinkedHashMap<Class<out FlutterPlugin>, FlutterPlugin>()
        private val binding = FlutterPlugin.FlutterPluginBinding(applicationContext, dartExecutor)

        fun add(plugin: FlutterPlugin) {
            if (attached.containsKey(plugin.javaClass)) return
            attached[plugin.javaClass] = plugin
            plugin.onAttachedToEngine(binding)
        }

        fun has(pluginClass: Class<out FlutterPlugin>): Boolean = attached.containsKey(pluginClass)

        fun get(pluginClass: Class<out FlutterPlugin>): FlutterPlugin? = attached[pluginClass]

        fun removeAll() {
            attached.values.forEach { it.onDetachedFromEngine(binding) }
            attached.clear()
        }
    }

    /**
     * Only detaches the plug-ins here, whereas Flutter's destroy also shuts the engine down.
     */
    fun destroy() = plugins.removeAll()
}
