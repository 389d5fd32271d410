package app.support;

/** Options of an event logger; equal options share one logger. */
public final class EventLoggerOptions {
    public final String name;

    public EventLoggerOptions(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EventLoggerOptions && name.equals(((EventLoggerOptions) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
