// Stand-in for Flutter's MethodChannel: calls go through the BinaryMessenger to the handler, replies come back.
package io.flutter.plugin.common

class MethodChannel @JvmOverloads constructor(
    private val messenger: BinaryMessenger,
    private val name: String,
    private val codec: StandardMethodCodec = StandardMethodCodec.INSTANCE,
) {
    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        if (handler == null) return messenger.setMessageHandler(name, null)
        messenger.setMessageHandler(name) { message, reply ->
            var answered = false
            val result = object : Result {
                override fun success(result: Any?) = answer(codec.encodeSuccessEnvelope(result))
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                    answer(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails))
                override fun notImplemented() = answer(null)
                private fun answer(envelope: Any?) {
                    check(!answered) { "Reply already submitted" }
                    answered = true
                    reply.reply(envelope)
                }
            }
            try {
                handler.onMethodCall(message as MethodCall, result)
            } catch (e: RuntimeException) {
                // Flutter also puts the exception's stack trace in the error envelope, whereas
                // here the details are null.
                result.error("error", e.message, null)
            }
        }
    }

    @JvmOverloads
    fun invokeMethod(method: String, arguments: Any?, callback: Result? = null) {
        messenger.send(name, MethodCall(method, arguments), callback?.let { decode(it) })
    }

    private fun decode(callback: Result) = BinaryMessenger.BinaryReply { reply ->
        val envelope = reply as List<*>?
        when (envelope?.size) {
            null -> callback.notImplemented()
            1 -> callback.success(envelope[0])
            else -> callback.error(envelope[0] as String, envelope[1] as String?, envelope[2])
        }
    }
}
