/*
 * Implements CipherFactory by making java.security.MessageDigest engines for a named algorithm,
 * either from the given provider or from the first registered provider that supports it.
 */
package eax;

import app.crypto.CipherFactory;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

/** Makes MessageDigest engines. */
public final class AesEaxFactory implements CipherFactory {
    public final int kind;

    public AesEaxFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object create(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Passing null, as DefaultProvider does, falls back to the registered providers; an
        // unsupported algorithm throws NoSuchAlgorithmException.
        return provider == null ? java.security.MessageDigest.getInstance(algorithm) : java.security.MessageDigest.getInstance(algorithm, provider);
    }
}
