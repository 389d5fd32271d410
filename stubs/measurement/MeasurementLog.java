// Stand-in for the measurement SDK's log with its level channels.
package measurement;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementLog {
    public static final class Channel {
        public final List<String> lines = new ArrayList<>();

        public synchronized void log(String msg) {
            lines.add(msg);
            Log.v("FA", msg);
        }
    }

    public final Channel verbose = new Channel();
}
