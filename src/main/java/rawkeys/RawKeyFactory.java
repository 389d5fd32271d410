/*
 * Creates a java.security.KeyFactory for the algorithm. It comes from the given provider, or from
 * the first installed provider supporting it when the provider is null. Here kind is only stored.
 */
package rawkeys;

import app.crypto.CipherFactory;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

/** Makes KeyFactory engines. */
public final class RawKeyFactory implements CipherFactory {
    public final int kind;

    public RawKeyFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object create(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return provider == null ? java.security.KeyFactory.getInstance(algorithm) : java.security.KeyFactory.getInstance(algorithm, provider);
    }
}
