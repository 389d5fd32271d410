/*
 * checkNotNull returns its argument unchanged and throws NullPointerException when the argument is
 * null.
 */
package app.logger;

public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
