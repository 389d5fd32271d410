// Stand-in for the measurement SDK's user property parcel.
package measurement;

public final class UserProperty {
    public final long timestamp;
    private final Object value;
    public final String name;
    public final String origin;

    public UserProperty(long timestamp, Object value, String name, String origin) {
        this.timestamp = timestamp;
        this.value = value;
        this.name = name;
        this.origin = origin;
    }

    public Object value() { return value; }
}
