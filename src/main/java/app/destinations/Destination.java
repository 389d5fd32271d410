package app.destinations;

import app.encoding.EncodingName;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The transport destination the loggers send to, with the encodings it accepts. */
public final class Destination {
    public static final Destination INSTANCE = new Destination("cct");
    public static final Set<EncodingName> SUPPORTED_ENCODINGS = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(new EncodingName("proto"), new EncodingName("json"))));

    public final String name;

    private Destination(String name) {
        this.name = name;
    }
}
