// Stand-in for the measurement SDK's manager (the "scion frontend"): enabled state, triggers, interceptor.
package measurement;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.bridge.PluginBridge;

public final class MeasurementManager {
    public final Object host;
    public boolean initialized;
    public PluginBridge eventInterceptor;
    private final List<TriggerUri> pending = new ArrayList<>();
    public final List<TriggerUri> flushed = new ArrayList<>();

    public MeasurementManager(MeasurementHost host) { this.host = host; }

    public void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("Not on worker thread");
    }

    public void checkInitialized() {
        if (!initialized) throw new IllegalStateException("Not initialized");
    }

    public void setEnabled(Boolean enabled, boolean persist) {
        MeasurementHost h = (MeasurementHost) host;
        h.enabled = enabled == null || enabled;
        if (persist) h.prefs.enabled = enabled;
    }

    public List<TriggerUri> pendingTriggers() { return pending; }

    public void flushTriggers() {
        MeasurementPrefs prefs = ((MeasurementHost) host).prefs;
        for (TriggerUri trigger : pending) {
            prefs.triggerTimestamps().put(trigger.source, trigger.timestamp);
            flushed.add(trigger);
        }
        pending.clear();
    }
}
