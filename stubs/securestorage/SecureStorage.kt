// Stand-in for flutter_secure_storage's storage: its options, cipher factory and current storage cipher.
package securestorage

import javax.crypto.Cipher

class SecureStorage(@JvmField val configuration: Map<String, Any?>, @JvmField val cipherFactory: StorageCipherFactory) {
    @JvmField var storageCipher: Cipher? = null
}
