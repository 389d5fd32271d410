// Stand-in for Flutter's BinaryMessenger: messages pass between the platform and Dart sides as values.
package io.flutter.plugin.common

interface BinaryMessenger {
    fun interface BinaryReply {
        fun reply(reply: Any?)
    }

    fun interface BinaryMessageHandler {
        fun onMessage(message: Any?, reply: BinaryReply)
    }

    interface TaskQueue

    fun send(channel: String, message: Any?) = send(channel, message, null)

    fun send(channel: String, message: Any?, callback: BinaryReply?)

    fun setMessageHandler(channel: String, handler: BinaryMessageHandler?)
}
