// Stand-in for Play services' Preconditions.
package checks;

import android.text.TextUtils;

public final class Checks {
    private Checks() {}

    public static String checkNonEmpty(String value) {
        if (TextUtils.isEmpty(value)) throw new IllegalArgumentException("Given String is empty or null");
        return value;
    }

    public static String requireNonEmpty(String value) { return checkNonEmpty(value); }

    public static void checkState(String message, boolean condition) {
        if (!condition) throw new IllegalStateException(message);
    }
}
