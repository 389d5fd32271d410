/*
 * Checks AES-CMAC sizes once, in the constructor, so any instance that exists holds a valid key
 * and tag size.
 */
package keys;

import java.security.InvalidAlgorithmParameterException;

/** AES-CMAC parameters: key of 16 or 32 bytes, tag of 10 to 16 bytes. */
public final class AesMacParameters {
    public final int keySizeBytes;
    public final int tagSizeBytes;
    public final HmacVariant variant;

    public AesMacParameters(int keySizeBytes, int tagSizeBytes, HmacVariant variant) throws InvalidAlgorithmParameterException {
        // Only 16 or 32 is accepted; a 24-byte key, for example, is rejected.
        if (keySizeBytes != 16 && keySizeBytes != 32) {
            throw new InvalidAlgorithmParameterException("invalid key size " + keySizeBytes);
        }
        // Both bounds are inclusive: 10 and 16 pass, while 9 or 17 throw.
        if (tagSizeBytes < 10 || tagSizeBytes > 16) {
            throw new InvalidAlgorithmParameterException("invalid tag size " + tagSizeBytes);
        }
        this.keySizeBytes = keySizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.variant = variant;
    }
}
