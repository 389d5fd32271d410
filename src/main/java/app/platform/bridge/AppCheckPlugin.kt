package app.platform.bridge

import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel

/** The Firebase App Check plug-in: serves the host API on the engine's messenger and keeps the token channels. */
class AppCheckPlugin : FlutterPlugin, AppCheckHostApi {
    lateinit var messenger: BinaryMessenger
    val eventChannels = HashMap<String, EventChannel>()
    val streamHandlers = HashMap<String, TokenStreamHandler>()

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        messenger = binding.binaryMessenger
        AppCheckPigeon.setUp(messenger, this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        AppCheckPigeon.setUp(binding.binaryMessenger, null)
        eventChannels.values.forEach { it.setStreamHandler(null) }
        streamHandlers.values.forEach { it.onCancel(null) }
        eventChannels.clear()
        streamHandlers.clear()
    }

    companion object {
        /** The App Check of the Firebase app named [name]. */
        @JvmStatic
        fun appCheck(name: String): FirebaseAppCheck = FirebaseAppCheck.getInstance(FirebaseApp.getInstance(name))
    }
}
