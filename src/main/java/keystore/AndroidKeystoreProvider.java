package keystore;

import app.crypto.CipherFactory;
import app.crypto.EngineSource;

import java.security.GeneralSecurityException;

/** Restricted mode: only the vetted providers, with no fallback to others. */
public final class AndroidKeystoreProvider extends EngineSource {
    public AndroidKeystoreProvider(CipherFactory factory, int kind) {
        super(factory, kind);
    }

    @Override
    public Object getInstance(String algorithm) throws GeneralSecurityException {
        return fromProviders(algorithm, new String[] {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"}, false);
    }
}
