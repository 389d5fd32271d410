/*
 * Produces tags as outputPrefix followed by the PRF's compute result over the input, with
 * cipherSuffix appended to the input first when it is non-empty. The two key-material constructors
 * copy tag size and prefix from the key and pick the suffix from its variant; the third takes an
 * HmacPrf directly and uses no prefix or suffix.
 */
package app.crypto;

import keys.AesKeyMaterial;
import keys.HmacHashVariant;
import keys.HmacKeyMaterial;
import keys.HmacVariant;
import prf.AeadPrimitive;
import prf.AesCtrFactory;
import prf.AesKeyBuilder;
import primitives.MacPrimitive;
import tasks.ByteArrays;
import tasks.PrimitiveWrapper;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

/** Computes tags as the output prefix followed by a PRF output over the input. */
public final class HmacAead implements MacPrimitive {
    /**
     * A single zero byte, copied into each instance so that cipherSuffix never aliases this public
     * static array.
     */
    public static final byte[] ZERO_PREFIX = {0x00};

    public final AeadPrimitive primitive;
    public final byte[] outputPrefix;
    public final byte[] cipherSuffix;
    public final int tagSize;
    public HmacAead(AesKeyMaterial key) throws GeneralSecurityException {
        primitive = PrimitiveWrapper.wrap(AesCtrFactory.create(AesKeyBuilder.forKeySize(key.parameters.keySizeBytes), key.keyBytes));
        tagSize = key.parameters.tagSizeBytes;
        outputPrefix = key.outputPrefix.toByteArray();
        // Only the LEGACY variant gets the one-byte suffix; every other variant gets an empty one.
        if (key.parameters.variant.equals(HmacVariant.LEGACY)) {
            cipherSuffix = Arrays.copyOf(ZERO_PREFIX, ZERO_PREFIX.length);
        } else {
            cipherSuffix = new byte[0];
        }
    }

    public HmacAead(HmacKeyMaterial key) throws GeneralSecurityException {
        primitive = new HmacPrf(
                "HMAC" + key.parameters.hashType, new SecretKeySpec(key.keyBytes.value.toByteArray(), "HMAC"));
        tagSize = key.parameters.tagSizeBytes;
        outputPrefix = key.outputPrefix.toByteArray();
        if (key.parameters.variant.equals(HmacHashVariant.LEGACY)) {
            cipherSuffix = Arrays.copyOf(ZERO_PREFIX, ZERO_PREFIX.length);
        } else {
            cipherSuffix = new byte[0];
        }
    }

    public HmacAead(HmacPrf primitive, int tagSize) throws InvalidAlgorithmParameterException {
        this.primitive = primitive;
        this.tagSize = tagSize;
        this.outputPrefix = new byte[0];
        this.cipherSuffix = new byte[0];
        if (tagSize < 10) {
            throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
        }
        // Runs one computation over an empty input, so any exception compute throws for this tag
        // size surfaces at construction rather than on the first encrypt.
        primitive.compute(tagSize, new byte[0]);
    }

    public final byte[] encrypt(byte[] plaintext) throws GeneralSecurityException {
        // For example, a LEGACY key turns a 4-byte input into 5 bytes ending in zero before
        // compute; with a 5-byte prefix and a 16-byte compute result the tag is 21 bytes.
        if (cipherSuffix.length > 0) {
            return ByteArrays.concat(outputPrefix, primitive.compute(tagSize, ByteArrays.concat(plaintext, cipherSuffix)));
        } else {
            return ByteArrays.concat(outputPrefix, primitive.compute(tagSize, plaintext));
        }
    }
}
