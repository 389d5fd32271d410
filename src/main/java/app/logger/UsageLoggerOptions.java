package app.logger;

/** Options of a usage logger; equal options share one logger. */
public final class UsageLoggerOptions {
    public final String name;

    public UsageLoggerOptions(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UsageLoggerOptions && name.equals(((UsageLoggerOptions) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
