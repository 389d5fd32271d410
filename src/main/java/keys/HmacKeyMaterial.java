package keys;

import bytes.KeyBytesHolder;
import bytes.SecretBytes;

import java.security.GeneralSecurityException;

/** An HMAC key: parameters, secret key bytes and the output prefix its variant and ID give. */
public final class HmacKeyMaterial {
    public final HmacParameters parameters;
    public final SecretBytes keyBytes;
    public final KeyBytesHolder outputPrefix;

    public HmacKeyMaterial(HmacParameters parameters, SecretBytes keyBytes, Integer id) throws GeneralSecurityException {
        if (keyBytes.value.size() != parameters.keySizeBytes) {
            throw new GeneralSecurityException("key size mismatch");
        }
        this.parameters = parameters;
        this.keyBytes = keyBytes;
        this.outputPrefix = KeyBytesHolder.outputPrefix(parameters.variant, id);
    }
}
