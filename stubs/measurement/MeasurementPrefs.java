// Stand-in for the measurement SDK's persisted state (trigger timestamps by source, enabled flag).
package measurement;

import android.util.SparseArray;

public final class MeasurementPrefs {
    private final SparseArray<Long> timestamps = new SparseArray<>();
    public Boolean enabled;

    public SparseArray<Long> triggerTimestamps() { return timestamps; }
}
