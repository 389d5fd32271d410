package app.crypto;

import prf.AeadPrimitive;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.util.Arrays;

import javax.crypto.Mac;

/** HMAC as a PRF: the first length bytes of the Mac over the data, one Mac per thread. */
public final class HmacPrf implements AeadPrimitive {
    public final String algorithm;
    public final Key key;
    private final MacThreadLocal macs;

    public HmacPrf(String algorithm, Key key) throws GeneralSecurityException {
        if (key.getEncoded().length < 16) {
            throw new InvalidAlgorithmParameterException("key size too small, need at least 16 bytes");
        }
        this.algorithm = algorithm;
        this.key = key;
        this.macs = new MacThreadLocal(this, 0);
        // Fails here, not at first compute, when the algorithm or key is refused.
        try {
            macs.get();
        } catch (IllegalStateException e) {
            if (e.getCause() instanceof GeneralSecurityException) {
                throw (GeneralSecurityException) e.getCause();
            }
            throw e;
        }
    }

    @Override
    public byte[] compute(int length, byte[] data) throws InvalidAlgorithmParameterException {
        Mac mac = (Mac) macs.get();
        if (length > mac.getMacLength()) {
            throw new InvalidAlgorithmParameterException("tag size too big: " + length);
        }
        mac.update(data);
        return Arrays.copyOf(mac.doFinal(), length);
    }
}
