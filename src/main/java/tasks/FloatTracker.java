package tasks;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracks a float reading taken asynchronously. One reading runs at a time ({@code busy}); readings
 * of 1.0 or more are kept as {@code lastValue} and reported.
 */
public final class FloatTracker {
    public final Object lock = new Object();
    public final AtomicBoolean busy = new AtomicBoolean();
    public float lastValue;
    public long refreshedAt;
    public boolean stale = true;
    public Throwable lastFailure;
    public final List<String> reports = new ArrayList<>();

    /** Starts a reading from {@code future} unless one is already running; false when busy. */
    public boolean track(ObservableFuture future, Object source, String name, Object details, Executor executor) {
        if (!busy.compareAndSet(false, true)) return false;
        future.addListener(new TaskRunnable(0, future, new FloatResultCallback(this, source, name, details)), executor);
        return true;
    }

    public void refresh(boolean markStale) {
        stale = markStale;
        refreshedAt = SystemClock.elapsedRealtime();
    }

    public void report(Object source, String name, float value, Object details) {
        synchronized (reports) {
            reports.add(source + ":" + name + "=" + value + (details == null ? "" : " " + details));
        }
    }
}
