package app.client;

import android.os.IBinder;

/** A client of a bound remote service; its service interface is made from the connected binder. */
public abstract class BaseClient {
    private final IBinder binder;

    protected BaseClient(IBinder binder) {
        this.binder = binder;
    }

    protected abstract Object createService(IBinder binder);

    public final Object getService() {
        if (binder == null || !binder.isBinderAlive()) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        return createService(binder);
    }
}
