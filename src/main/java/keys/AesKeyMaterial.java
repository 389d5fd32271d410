package keys;

import bytes.KeyBytesHolder;

import java.security.GeneralSecurityException;

/** An AES-CMAC key: parameters, key bytes and the output prefix its variant and ID give. */
public final class AesKeyMaterial {
    public final AesMacParameters parameters;
    public final KeyBytesHolder keyBytes;
    public final KeyBytesHolder outputPrefix;

    public AesKeyMaterial(AesMacParameters parameters, KeyBytesHolder keyBytes, Integer id) throws GeneralSecurityException {
        if (keyBytes.size() != parameters.keySizeBytes) {
            throw new GeneralSecurityException("key size mismatch");
        }
        this.parameters = parameters;
        this.keyBytes = keyBytes;
        this.outputPrefix = KeyBytesHolder.outputPrefix(parameters.variant, id);
    }
}
