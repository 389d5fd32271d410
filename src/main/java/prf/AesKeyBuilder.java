/*
 * The private constructor leaves forKeySize as the only way in, so every instance holds a checked
 * size that AesCtrFactory.create then compares with the key bytes.
 */
package prf;

import java.security.InvalidAlgorithmParameterException;

/** AES-CMAC PRF parameters: the key size, 16 or 32 bytes. */
public final class AesKeyBuilder {
    public final int keySizeBytes;

    private AesKeyBuilder(int keySizeBytes) {
        this.keySizeBytes = keySizeBytes;
    }

    public static AesKeyBuilder forKeySize(int keySizeBytes) throws InvalidAlgorithmParameterException {
        if (keySizeBytes != 16 && keySizeBytes != 32) {
            throw new InvalidAlgorithmParameterException("invalid AES key size " + keySizeBytes);
        }
        return new AesKeyBuilder(keySizeBytes);
    }
}
