package prf;

import java.security.GeneralSecurityException;

/** A pseudo-random function giving length bytes for data. */
public interface AeadPrimitive {
    byte[] compute(int length, byte[] data) throws GeneralSecurityException;
}
