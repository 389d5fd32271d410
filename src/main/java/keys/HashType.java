package keys;

/** Hash of an HMAC key, with its digest length. */
public enum HashType {
    SHA1(20),
    SHA224(28),
    SHA256(32),
    SHA384(48),
    SHA512(64);

    public final int digestBytes;

    HashType(int digestBytes) {
        this.digestBytes = digestBytes;
    }
}
