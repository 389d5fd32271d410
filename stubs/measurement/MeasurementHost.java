// Stand-in for the measurement SDK's host object that holds its components.
package measurement;

public final class MeasurementHost {
    public final MeasurementLog log = new MeasurementLog();
    public final MeasurementUtils utils = new MeasurementUtils();
    public final MeasurementPrefs prefs = new MeasurementPrefs();
    private final IdentityInfo identity = new IdentityInfo();
    private final ServiceClient client = new ServiceClient(this);
    public final MeasurementManager manager = new MeasurementManager(this);
    public boolean enabled = true;

    public MeasurementHost() { manager.initialized = true; }

    public boolean isEnabled() { return enabled; }

    public IdentityInfo identity() { return identity; }

    public ServiceClient serviceClient() { return client; }

    private static void ensure(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }

    public static void ensureLog(MeasurementLog log) { ensure(log); }

    public static void ensureInitialized(Object component) { ensure(component); }

    public static void ensureManager(MeasurementManager manager) { ensure(manager); }
}
