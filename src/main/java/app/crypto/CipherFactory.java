package app.crypto;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

// Creates a JCE engine instance for an algorithm name and provider.
public interface CipherFactory {
    /**
     * Returns Object, so callers cast to the engine they asked for, as the Mac lookups do.
     */
    public Object create(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
