/*
 * A lazily made process-wide host: initialize must run before getInstance, or getInstance throws,
 * and newFactory records each destination it is given.
 */
package app.transport;

import android.content.Context;

import app.destinations.Destination;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The transport runtime: made once with the application context, it keeps the destinations in use. */
public final class TransportHost {
    private static volatile TransportHost instance;

    public final Context context;
    public final Set<Destination> destinations = new CopyOnWriteArraySet<>();

    private TransportHost(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so concurrent first calls make one host; later calls keep the first host even
     * with another context, and only the application context is kept.
     */
    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new TransportHost(context.getApplicationContext());
        }
    }

    public static TransportHost getInstance() {
        TransportHost host = instance;
        if (host == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return host;
    }

    public void newFactory(Destination destination) {
        destinations.add(destination);
    }
}
