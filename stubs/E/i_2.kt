// Stand-in for shrunk helper functions (E.i_2): pigeon error replies and the App Check listener loop.
package E

import android.util.Log

object i_2 {
    /** Hands a Dart-side error of a call to [apiName] to the caller's callback. */
    @JvmStatic
    fun s(error: Throwable, apiName: String, callback: (Result<Unit>) -> Unit) {
        Log.w(apiName, "Dart call failed: ${error.message}")
        callback(Result.failure(error))
    }

    /** A call to [apiName] found nothing listening on its channel. */
    @JvmStatic
    fun v(callback: (Result<Unit>) -> Unit, code: String, message: String, details: String, apiName: String) =
        s(O7.a_2(code, message, details), apiName, callback)

    /** App Check listeners have no implementation in this app: one in the list is an error. */
    @JvmStatic
    fun h(iterator: Iterator<*>): Throwable = IllegalStateException("Unsupported App Check listener: ${iterator.next()}")
}
