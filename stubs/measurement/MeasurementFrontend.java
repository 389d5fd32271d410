// Stand-in for the measurement SDK's frontend: the queue of trigger registrations and their backoff.
package measurement;

import java.util.ArrayDeque;
import java.util.Queue;

public class MeasurementFrontend implements TriggerHost {
    public final Object service;
    public boolean registering;
    public int backoffSeconds = 1;
    public RetryRunnable retryTask;
    public TriggerRequest inFlight;
    private final ArrayDeque<TriggerRequest> pending = new ArrayDeque<>();

    public MeasurementFrontend(MeasurementService service) {
        this.service = service;
    }

    public void ensureWorkerThread() {
    }

    public Queue<TriggerRequest> pendingTriggers() {
        return pending;
    }

    /** Takes the next queued trigger for registration, unless one is already being registered. */
    public void registerNextTrigger() {
        if (registering || pending.isEmpty()) return;
        registering = true;
        inFlight = pending.poll();
    }
}
