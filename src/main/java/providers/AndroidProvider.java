/*
 * Asks fromProviders to try the two named providers in order. It passes true where
 * AndroidKeystoreProvider passes false, which permits falling back to other providers.
 */
package providers;

import app.crypto.CipherFactory;
import app.crypto.EngineSource;

import java.security.GeneralSecurityException;

/** On Android: the OpenSSL providers first, then any provider. */
public final class AndroidProvider extends EngineSource {
    public AndroidProvider(CipherFactory factory, int kind) {
        super(factory, kind);
    }

    @Override
    public Object getInstance(String algorithm) throws GeneralSecurityException {
        return fromProviders(algorithm, new String[] {"GmsCore_OpenSSL", "AndroidOpenSSL"}, true);
    }
}
