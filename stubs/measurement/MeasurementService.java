// Stand-in for the measurement SDK's (remote) measurement service.
package measurement;

public class MeasurementService {
    public final Monitor monitor = new Monitor();
    private final IdentityInfo identity = new IdentityInfo();

    public IdentityInfo identity() { return identity; }

    public static void ensureInitialized(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }
}
