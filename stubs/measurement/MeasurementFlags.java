// Stand-in for the measurement SDK's flag definitions: a flag answers its default until a value is set.
package measurement;

public final class MeasurementFlags {
    public static final class Flag {
        private final Object defaultValue;
        private volatile Object value;

        public Flag(Object defaultValue) { this.defaultValue = defaultValue; }

        public Object get(Object override) {
            if (override != null) return override;
            Object v = value;
            return v != null ? v : defaultValue;
        }

        public void set(Object value) { this.value = value; }
    }

    public static final Flag retryDelay = new Flag(5000L);
    public static final Flag triggerBackoffLimit = new Flag(8);

    private MeasurementFlags() {}
}
