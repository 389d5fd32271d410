/*
 * Takes a byte array sent under clientPublicKey over a method channel, Base64-encodes it and saves
 * it in the service preferences. It then answers the call with an empty string.
 */
package app.ipc

import android.util.Base64
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class PublicKeyCoroutine(
    private val result: MethodChannel.Result,
    private val call: MethodCall
) {

    @Suppress("SpellCheckingInspection")
    suspend fun run() {
        // Any failure is dropped
        runCatching {
            // Arguments that are not a map, or a missing or non-ByteArray key, throw here, so the
            // call never reaches result.success.
            val clientPublicKey = (call.arguments as Map<*, *>)["clientPublicKey"] as ByteArray
            // Base64.DEFAULT wraps lines and ends with a newline, so the stored string contains
            // line breaks.
            val encoded = Base64.encodeToString(clientPublicKey, Base64.DEFAULT)
            // apply() writes asynchronously, so success can be sent before the value reaches disk.
            ServiceState.preferences().edit().putString(
                "grpc_flutter_public_key",
                encoded
            )
                .apply()
            result.success("")
        }
    }
}
