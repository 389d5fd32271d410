package prf;

import java.security.GeneralSecurityException;

/** A pseudo-random function, arguments in input-first order. */
public interface Prf {
    byte[] compute(byte[] data, int outputLength) throws GeneralSecurityException;
}
