// Stand-in for App Check's NetworkClient (the App Check backend): trades an attestation for a token. It sends
// nothing: the token is made here, an unsigned JWT valid for one hour from now.
package com.google.firebase.appcheck.internal

import core.PlatformException
import org.json.JSONObject
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID

object NetworkClient {
    private const val TTL_SECONDS = 3600L
    private val random = SecureRandom()

    /** A fresh nonce for an integrity request. */
    @JvmStatic
    fun nonce(): String = encode(ByteArray(16).also { random.nextBytes(it) })

    /** The App Check token for an [attestation] of [kind]; a blank attestation is refused. */
    @JvmStatic
    fun exchange(kind: String, attestation: String): b5.b_2 {
        if (attestation.isBlank()) throw PlatformException("Error returned from API. code: 403 body: App attestation failed.")
        val now = System.currentTimeMillis() / 1000L
        val claims = JSONObject().put("iat", now).put("exp", now + TTL_SECONDS).put("att", kind)
            .put("jti", UUID.randomUUID().toString())
        return b5.b_2.b(encode("{\"alg\":\"none\",\"typ\":\"JWT\"}".toByteArray()) + "." + encode(claims.toString().toByteArray()) + ".")
    }

    private fun encode(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
}
