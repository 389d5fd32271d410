package app.platform.bridge

import android.util.Log

/** An error a pigeon call replies with: [code], [message] and [details] reach the Dart side as a list. */
class PluginError(val code: String, override val message: String?, val details: Any? = null) : Exception(message) {
    companion object {
        /** The error reply for [error]: a PluginError keeps its parts; any other is told by class, text and cause. */
        @JvmStatic
        fun wrap(error: Throwable?): List<Any?> =
            if (error is PluginError) {
                listOf(error.code, error.message, error.details)
            } else {
                listOf(
                    error?.javaClass?.simpleName,
                    error.toString(),
                    "Cause: " + error?.cause + ", Stacktrace: " + Log.getStackTraceString(error),
                )
            }
    }
}
