// Stand-in for flutter_secure_storage's cipher factory: accepts the unlocked cipher if it is the configured algorithm.
package securestorage

import java.security.GeneralSecurityException
import javax.crypto.Cipher

class StorageCipherFactory {
    fun createStorageCipher(configuration: Map<String, Any?>, cipher: Cipher?): Cipher {
        if (cipher == null) throw GeneralSecurityException("Authentication returned no cipher")
        val wanted = ((configuration["storageCipherAlgorithm"] as String?) ?: "AES_GCM_NoPadding").replace('_', '/')
        if (!cipher.algorithm.equals(wanted, ignoreCase = true)) {
            throw GeneralSecurityException("Unlocked cipher " + cipher.algorithm + " is not " + wanted)
        }
        return cipher
    }
}
