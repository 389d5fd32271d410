/*
 * Implements CipherFactory by making javax.crypto.Cipher engines for a transformation string, from
 * the given provider or from the first registered provider that supports it.
 */
package gcm;

import app.crypto.CipherFactory;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

/** Makes Cipher engines. */
public final class AesGcmKeyFactory implements CipherFactory {
    public final int kind;

    public AesGcmKeyFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object create(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Only this Cipher lookup can raise NoSuchPaddingException, for a transformation whose
        // padding no provider supports; null asks all registered providers.
        return provider == null ? javax.crypto.Cipher.getInstance(algorithm) : javax.crypto.Cipher.getInstance(algorithm, provider);
    }
}
