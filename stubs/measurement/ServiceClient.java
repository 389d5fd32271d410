// Stand-in for the measurement SDK's service client: the bound service, queued work and reconnects.
package measurement;

import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class ServiceClient {
    public final MeasurementHost host;
    public MeasurementService service;
    public ScheduledExecutorService retryExecutor;
    public final List<Runnable> pending = new ArrayList<>();
    public final List<HashSet> sent = new ArrayList<>();
    public long connectedAt;
    public int connectAttempts;

    public ServiceClient(MeasurementHost host) { this.host = host; }

    public boolean isConnected() { return service != null; }

    public void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("Not on worker thread");
    }

    public void onServiceAvailable() { connectedAt = SystemClock.elapsedRealtime(); }

    public synchronized void connect() {
        connectAttempts++;
        host.log.verbose.log("Connecting to remote service");
    }

    public synchronized void drainPending() {
        List<Runnable> work = new ArrayList<>(pending);
        pending.clear();
        for (Runnable r : work) r.run();
    }

    public synchronized void setConditional(HashSet property) {
        if (isConnected()) sent.add(property);
        else pending.add(() -> sent.add(property));
    }
}
