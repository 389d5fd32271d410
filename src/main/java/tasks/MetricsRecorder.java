package tasks;

import com.google.android.gms.internal.ads.so;

/** Records timing metrics (in ms) on an ads timing tracker. */
public final class MetricsRecorder {
    private MetricsRecorder() {}

    public static void recordDuration(so tracker, String key, long millis) {
        synchronized (tracker.a) {
            tracker.a.put(key, Long.toString(millis));
        }
    }
}
