package bytes;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

/** An immutable byte string: key bytes or an output prefix. */
public final class KeyBytesHolder {
    private final byte[] data;

    private KeyBytesHolder(byte[] data) {
        this.data = data;
    }

    public static KeyBytesHolder copyFrom(byte[] data) {
        return new KeyBytesHolder(data.clone());
    }

    /** TINK keys: 0x01 then the 4-byte ID; LEGACY and CRUNCHY: 0x00 then the ID; NO_PREFIX: nothing. */
    public static KeyBytesHolder outputPrefix(Enum<?> variant, Integer id) throws GeneralSecurityException {
        if (variant.name().equals("NO_PREFIX")) {
            return new KeyBytesHolder(new byte[0]);
        }
        if (id == null) {
            throw new GeneralSecurityException("a key ID is required for variant " + variant);
        }
        byte start = (byte) (variant.name().equals("TINK") ? 1 : 0);
        return new KeyBytesHolder(ByteBuffer.allocate(5).put(start).putInt(id).array());
    }

    public int size() {
        return data.length;
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KeyBytesHolder && Arrays.equals(data, ((KeyBytesHolder) o).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
