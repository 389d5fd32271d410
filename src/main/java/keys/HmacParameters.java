/*
 * Checks HMAC sizes once, in the constructor, so any instance already meets the limits;
 * HmacKeyMaterial then only has to compare its key bytes with keySizeBytes.
 */
package keys;

import java.security.InvalidAlgorithmParameterException;

/** HMAC parameters: key of at least 16 bytes, tag from 10 bytes up to the digest length. */
public final class HmacParameters {
    public final int keySizeBytes;
    public final int tagSizeBytes;
    public final HashType hashType;
    public final HmacHashVariant variant;

    public HmacParameters(int keySizeBytes, int tagSizeBytes, HashType hashType, HmacHashVariant variant) throws InvalidAlgorithmParameterException {
        if (keySizeBytes < 16) {
            throw new InvalidAlgorithmParameterException("key too short: " + keySizeBytes);
        }
        // The upper bound follows the hash. SHA1 allows tags of 10 to 20 bytes and SHA512 allows
        // 10 to 64. A 32-byte tag with SHA224 (28) is rejected.
        if (tagSizeBytes < 10 || tagSizeBytes > hashType.digestBytes) {
            throw new InvalidAlgorithmParameterException("invalid tag size " + tagSizeBytes + " for " + hashType);
        }
        this.keySizeBytes = keySizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.hashType = hashType;
        this.variant = variant;
    }
}
