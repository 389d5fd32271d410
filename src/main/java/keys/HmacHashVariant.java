package keys;

/** How a key's tags are prefixed (see KeyBytesHolder.outputPrefix). */
public enum HmacHashVariant {
    TINK,
    CRUNCHY,
    LEGACY,
    NO_PREFIX
}
