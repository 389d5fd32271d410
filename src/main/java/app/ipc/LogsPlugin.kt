/*
 * Flutter plugin that, when attached to an engine, serves a log event channel through a
 * LogStreamHandler. Detaching clears nothing.
 */
package app.ipc

import app.logs.LogStreamHandler
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel

class LogsPlugin: FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        EventChannel(binding.binaryMessenger, "com.letsgovpn.app/service.logs").setStreamHandler((LogStreamHandler(26)))
    }
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
