// Stand-in for the crypto library's PRF interface (output length first).
package crypto

interface PrfFunction {
    @Throws(java.security.GeneralSecurityException::class)
    fun compute(length: Int, data: ByteArray): ByteArray
}
