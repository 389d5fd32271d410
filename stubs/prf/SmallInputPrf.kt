// Stand-in for the crypto library's one-shot PRF for short inputs: the app's HMAC PRF over the whole input.
package prf

import app.crypto.HmacPrf
import java.security.GeneralSecurityException
import javax.crypto.spec.SecretKeySpec

class SmallInputPrf(algorithm: String, key: ByteArray) {
    private val hmac = HmacPrf(algorithm, SecretKeySpec(key, algorithm))

    @Throws(GeneralSecurityException::class)
    fun compute(length: Int, data: ByteArray): ByteArray = hmac.compute(length, data)
}
