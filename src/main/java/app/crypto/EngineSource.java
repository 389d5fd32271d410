package app.crypto;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;

/** Gets JCE engines from one factory, trying the preferred providers in order. */
public abstract class EngineSource {
    public final CipherFactory factory;
    public final int kind;

    protected EngineSource(CipherFactory factory, int kind) {
        this.factory = factory;
        this.kind = kind;
    }

    public abstract Object getInstance(String algorithm) throws GeneralSecurityException;

    /** The first installed provider in names that serves the algorithm; then the default lookup if fallback. */
    protected final Object fromProviders(String algorithm, String[] names, boolean fallback) throws GeneralSecurityException {
        Exception cause = null;
        for (String name : names) {
            Provider provider = Security.getProvider(name);
            if (provider == null) {
                continue;
            }
            try {
                return factory.create(algorithm, provider);
            } catch (Exception e) {
                cause = cause == null ? e : cause;
            }
        }
        if (fallback) {
            return factory.create(algorithm, null);
        }
        throw new GeneralSecurityException("No good Provider found.", cause);
    }
}
