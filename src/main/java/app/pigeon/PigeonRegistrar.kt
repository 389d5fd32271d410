package app.pigeon

import android.content.Context
import app.bridge2.CallbackAdapter
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

/**
 * What the webview plug-in's pigeon APIs share: the messenger to Dart, the context, and the instance
 * manager [instanceManager] that maps identifiers to the instances both sides know.
 */
class PigeonRegistrar(val messenger: BinaryMessenger, val context: Context) {
    val instanceManager = O7.c_2()

    /** Serves the instance manager's calls from Dart (removeStrongReference) on the messenger. */
    fun setUp() {
        val api = O7.m_2(this)
        channel("$PREFIX.PigeonInternalInstanceManager.removeStrongReference").setMessageHandler(CallbackAdapter(api, 0))
    }

    /** Sends [args] to the Dart API [name]; [reply] gets Dart's answer, or null when nothing listens there. */
    fun send(name: String, args: List<Any?>, reply: BasicMessageChannel.Reply<Any?>) {
        channel("$PREFIX.$name").send(args, reply)
    }

    private fun channel(name: String) = BasicMessageChannel(messenger, name, StandardMessageCodec.INSTANCE)

    companion object {
        const val PREFIX = "dev.flutter.pigeon.webview_flutter_android"
    }
}
