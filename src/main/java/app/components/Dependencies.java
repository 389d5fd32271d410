package app.components;

import java.util.concurrent.Callable;

/** A shared dependency, built once on first get (warmed up in the background by the registrar). */
public final class Dependencies {
    private final Callable<?> factory;
    private Object value;

    public Dependencies(Callable<?> factory) {
        this.factory = factory;
    }

    public synchronized Object get() {
        if (value == null) {
            try {
                value = factory.call();
            } catch (Exception e) {
                throw new IllegalStateException("dependency failed to load", e);
            }
        }
        return value;
    }
}
