// Stand-in for the crypto library's streaming PRF for long inputs: HMAC fed in 4 KiB chunks, truncated.
package prf

import java.security.GeneralSecurityException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class LargeInputPrf(private val algorithm: String, private val key: ByteArray) {
    @Throws(GeneralSecurityException::class)
    fun compute(length: Int, data: ByteArray): ByteArray {
        val mac = Mac.getInstance(algorithm)
        mac.init(SecretKeySpec(key, algorithm))
        if (length > mac.macLength) throw GeneralSecurityException("output length too big: $length")
        var offset = 0
        while (offset < data.size) {
            val n = minOf(4096, data.size - offset)
            mac.update(data, offset, n)
            offset += n
        }
        return mac.doFinal().copyOf(length)
    }
}
