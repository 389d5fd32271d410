// Stand-in for the measurement service's binder-side handler.
package measurement;

public final class ServiceHandler {
    public final MeasurementEngine engine;

    public ServiceHandler(MeasurementEngine engine) { this.engine = engine; }
}
