/*
 * Ends one FloatTracker reading on failure. It logs the failure, records the cause under the
 * tracker's lock, then clears busy so that track accepts a new reading.
 */
package tasks;

import android.util.Log;

/** Receives one float reading for a {@link FloatTracker} (through TaskRunnable kind 0). */
public final class FloatResultCallback {
    public final FloatTracker tracker;
    public final Object source;
    public final String name;
    public final Object details;

    public FloatResultCallback(FloatTracker tracker, Object source, String name, Object details) {
        this.tracker = tracker;
        this.source = source;
        this.name = name;
        this.details = details;
    }

    public void onFailure(Throwable cause) {
        Log.w("FloatTracker", "Reading " + name + " failed", cause);
        synchronized (tracker.lock) {
            tracker.lastFailure = cause;
        }
        // Cleared after lastFailure is stored, so a new reading can start only once the failure is
        // recorded.
        tracker.busy.set(false);
    }

    @Override
    public String toString() { return "FloatResultCallback{" + name + "}"; }
}
