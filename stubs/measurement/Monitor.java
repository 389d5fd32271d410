// Stand-in for the measurement SDK's monitor log: channels by level, written to android.util.Log.
package measurement;

import android.util.Log;

public class Monitor {
    public static final class Channel {
        private final int priority;

        Channel(int priority) { this.priority = priority; }

        public void record(String message, Object a, Object b) {
            Log.println(priority, "FA", message + ", " + a + ", " + b);
        }

        public void recordDetailed(String message, Object a, Object b, Object c) {
            Log.println(priority, "FA", message + ", " + a + ", " + b + ", " + c);
        }
    }

    public final Channel warningLog = new Channel(Log.WARN);

    public static Object safeArg(String value) {
        return value == null ? null : new Object() {
            @Override public String toString() { return value; }
        };
    }
}
