// Stand-in for Flutter's BasicMessageChannel: values through the codec and the BinaryMessenger.
package io.flutter.plugin.common

class BasicMessageChannel<T> @JvmOverloads constructor(
    private val messenger: BinaryMessenger,
    private val name: String,
    private val codec: MessageCodec<T>,
    @Suppress("UNUSED_PARAMETER") taskQueue: BinaryMessenger.TaskQueue? = null,
) {
    fun interface Reply<T> {
        fun reply(reply: T?)
    }

    fun interface MessageHandler<T> {
        fun onMessage(message: T?, reply: Reply<T>)
    }

    fun send(message: T?) = send(message, null)

    fun send(message: T?, callback: Reply<T>?) {
        messenger.send(name, codec.encodeMessage(message), callback?.let { c ->
            BinaryMessenger.BinaryReply { c.reply(codec.decodeMessage(it)) }
        })
    }

    /**
     * The constructor's task queue is ignored here, whereas Flutter runs the handler on that
     * queue.
     */
    fun setMessageHandler(handler: MessageHandler<T>?) {
        messenger.setMessageHandler(name, handler?.let { h ->
            BinaryMessenger.BinaryMessageHandler { message, reply ->
                h.onMessage(codec.decodeMessage(message)) { reply.reply(codec.encodeMessage(it)) }
            }
        })
    }
}
