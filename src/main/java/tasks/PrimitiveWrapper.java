package tasks;

import prf.AeadPrimitive;
import prf.Prf;

/** Presents an input-first PRF as a length-first one. */
public final class PrimitiveWrapper {
    private PrimitiveWrapper() {
    }

    public static AeadPrimitive wrap(Prf prf) {
        return (length, data) -> prf.compute(data, length);
    }
}
