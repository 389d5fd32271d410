/*
 * Implements CipherFactory by making java.security.Signature engines for a named algorithm, from
 * the given provider or from the registered providers in order when none is given.
 */
package ctrhmac;

import app.crypto.CipherFactory;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

/** Makes Signature engines. */
public final class AesCtrHmacFactory implements CipherFactory {
    public final int kind;

    public AesCtrHmacFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object create(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // A null provider, as DefaultProvider passes, searches every registered provider; a named
        // one that lacks the algorithm throws NoSuchAlgorithmException.
        return provider == null ? java.security.Signature.getInstance(algorithm) : java.security.Signature.getInstance(algorithm, provider);
    }
}
