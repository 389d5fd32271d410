/*
 * Wraps a non-null encoding name, so two instances with the same text are equal and hash alike, as
 * set membership needs.
 */
package app.encoding;

/** The name of a payload encoding; equal by name. */
public final class EncodingName {
    public final String name;

    public EncodingName(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EncodingName && name.equals(((EncodingName) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
