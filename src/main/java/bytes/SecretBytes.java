package bytes;

/** Secret key bytes, kept apart from plain byte strings. */
public final class SecretBytes {
    public final KeyBytesHolder value;

    public SecretBytes(KeyBytesHolder value) {
        this.value = value;
    }
}
