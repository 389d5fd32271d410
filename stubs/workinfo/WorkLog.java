// Stand-in for androidx.work's Logger.
package workinfo;

import android.util.Log;

public final class WorkLog {
    private static final WorkLog INSTANCE = new WorkLog();

    public static WorkLog get() { return INSTANCE; }

    /**
     * This always logs, ignoring androidx.work's minimum logging level.
     */
    public void debug(String tag, String message) { Log.d(tag, message); }
}
