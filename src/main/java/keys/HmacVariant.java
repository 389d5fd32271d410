package keys;

/** How a key's tags are prefixed (see KeyBytesHolder.outputPrefix). */
public enum HmacVariant {
    TINK,
    CRUNCHY,
    LEGACY,
    NO_PREFIX
}
