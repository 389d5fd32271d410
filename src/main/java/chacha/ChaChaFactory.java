/*
 * Creates a KeyPairGenerator for the requested algorithm from the given provider, or from the
 * installed providers in preference order when the provider is null.
 */
package chacha;

import app.crypto.CipherFactory;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

/** Makes KeyPairGenerator engines. */
public final class ChaChaFactory implements CipherFactory {
    public final int kind;

    public ChaChaFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object create(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return provider == null ? java.security.KeyPairGenerator.getInstance(algorithm) : java.security.KeyPairGenerator.getInstance(algorithm, provider);
    }
}
