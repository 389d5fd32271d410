/*
 * Joins the parts in argument order into one new array.
 */
package tasks;

/** Byte array helpers. */
public final class ByteArrays {
    private ByteArrays() {
    }

    public static byte[] concat(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            // addExact throws ArithmeticException when the total passes Integer.MAX_VALUE, instead
            // of wrapping to a negative array size.
            length = Math.addExact(length, part.length);
        }
        byte[] out = new byte[length];
        int pos = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, out, pos, part.length);
            pos += part.length;
        }
        return out;
    }
}
