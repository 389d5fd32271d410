package primitives;

import java.security.GeneralSecurityException;

/** Computes a tag over data. */
public interface MacPrimitive {
    byte[] encrypt(byte[] data) throws GeneralSecurityException;
}
