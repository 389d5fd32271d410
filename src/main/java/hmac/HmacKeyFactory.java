/*
 * Implements CipherFactory by making javax.crypto.Mac engines for a named algorithm, from the
 * given provider or from the first registered provider that supports it.
 */
package hmac;

import app.crypto.CipherFactory;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

/** Makes Mac engines. */
public final class HmacKeyFactory implements CipherFactory {
    public final int kind;

    public HmacKeyFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object create(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // A null provider, which DefaultProvider passes, searches the registered providers; a
        // missing algorithm throws NoSuchAlgorithmException.
        return provider == null ? javax.crypto.Mac.getInstance(algorithm) : javax.crypto.Mac.getInstance(algorithm, provider);
    }
}
