// Stand-in for Flutter's DartExecutor: an in-process two-sided messenger. `binaryMessenger` is the platform
// side (plug-ins register handlers there); `dartSide` is what the Dart code would use (tests, the runner).
package io.flutter.embedding.engine.dart

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.BinaryMessenger

class DartExecutor : BinaryMessenger {
    private val platformHandlers = HashMap<String, BinaryMessenger.BinaryMessageHandler>()
    private val dartHandlers = HashMap<String, BinaryMessenger.BinaryMessageHandler>()

    val binaryMessenger: BinaryMessenger get() = this

    /** The Dart end: its sends reach the platform handlers, its handlers get the platform's sends. */
    val dartSide: BinaryMessenger = object : BinaryMessenger {
        override fun send(channel: String, message: Any?, callback: BinaryMessenger.BinaryReply?) =
            deliver(platformHandlers, channel, message, callback)

        override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) =
            register(dartHandlers, channel, handler)
    }

    /** Channel names that have a platform handler. */
    val servedChannels: Set<String> get() = synchronized(platformHandlers) { platformHandlers.keys.toSortedSet() }

    override fun send(channel: String, message: Any?, callback: BinaryMessenger.BinaryReply?) =
        deliver(dartHandlers, channel, message, callback)

    override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) =
        register(platformHandlers, channel, handler)

    private fun register(
        handlers: HashMap<String, BinaryMessenger.BinaryMessageHandler>,
        channel: String,
        handler: BinaryMessenger.BinaryMessageHandler?,
    ) {
        synchronized(handlers) { if (handler == null) handlers.remove(channel) else handlers[channel] = handler }
    }

    /** Like the engine, handlers run on the main thread; a message with no handler gets a null reply. */
    private fun deliver(
        handlers: HashMap<String, BinaryMessenger.BinaryMessageHandler>,
        channel: String,
        message: Any?,
        callback: BinaryMessenger.BinaryReply?,
    ) {
        val run = Runnable {
            val handler = synchronized(handlers) { handlers[channel] }
            if (handler == null) callback?.reply(null)
            else handler.onMessage(message) { reply -> callback?.reply(reply) }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) run.run() else Handler(Looper.getMainLooper()).post(run)
    }
}
