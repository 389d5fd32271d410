// Stand-in for Flutter's message and method codecs: this in-process host passes values as they are.
package io.flutter.plugin.common

interface MessageCodec<T> {
    fun encodeMessage(message: T?): Any?
    fun decodeMessage(message: Any?): T?
}

open class StandardMessageCodec : MessageCodec<Any?> {
    override fun encodeMessage(message: Any?): Any? = message
    override fun decodeMessage(message: Any?): Any? = message

    companion object {
        @JvmField
        val INSTANCE = StandardMessageCodec()
    }
}

/** Method calls travel as [MethodCall]; replies as [result], [code, message, details], or null. */
open class StandardMethodCodec {
    fun encodeSuccessEnvelope(result: Any?): Any = listOf(result)
    fun encodeErrorEnvelope(code: String, message: String?, details: Any?): Any = listOf(code, message, details)

    companion object {
        @JvmField
        val INSTANCE = StandardMethodCodec()
    }
}
