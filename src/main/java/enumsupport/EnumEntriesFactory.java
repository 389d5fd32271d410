package enumsupport;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Builds the Kotlin `entries` list of a Java enum from its values(). */
public final class EnumEntriesFactory {
    private EnumEntriesFactory() {
    }

    public static <E extends Enum<E>> EnumEntries<E> of(E[] values) {
        return EnumEntriesKt.enumEntries(values);
    }
}
