// Stand-in for the crypto library's one-shot PRF for short inputs: HMAC over the whole input, truncated.
package prf

import java.security.GeneralSecurityException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class SmallInputPrf(private val algorithm: String, private val key: ByteArray) {
    @Throws(GeneralSecurityException::class)
    fun compute(length: Int, data: ByteArray): ByteArray {
        val mac = Mac.getInstance(algorithm)
        mac.init(SecretKeySpec(key, algorithm))
        if (length > mac.macLength) throw GeneralSecurityException("output length too big: $length")
        return mac.doFinal(data).copyOf(length)
    }
}
