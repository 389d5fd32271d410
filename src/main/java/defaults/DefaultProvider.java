package defaults;

import app.crypto.CipherFactory;
import app.crypto.EngineSource;

import java.security.GeneralSecurityException;

/** Lets the JCE pick the first installed provider that serves the algorithm. */
public final class DefaultProvider extends EngineSource {
    public DefaultProvider(CipherFactory factory, int kind) {
        super(factory, kind);
    }

    @Override
    public Object getInstance(String algorithm) throws GeneralSecurityException {
        return factory.create(algorithm, null);
    }
}
