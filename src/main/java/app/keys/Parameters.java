package app.keys;

/** Names a key type and the sizes of its keys and tags. */
public final class Parameters {
    public final String keyType;
    public final int keySizeBytes;
    public final int tagSizeBytes;

    public Parameters(String keyType, int keySizeBytes, int tagSizeBytes) {
        this.keyType = keyType;
        this.keySizeBytes = keySizeBytes;
        this.tagSizeBytes = tagSizeBytes;
    }
}
