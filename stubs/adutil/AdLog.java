// Stand-in for the ads SDK's logging helper.
package adutil;

import android.util.Log;

public final class AdLog {
    private static final String TAG = "Ads";

    private AdLog() {}

    public static void info(String msg) { Log.i(TAG, msg); }

    public static void warn(String msg, Throwable t) { Log.w(TAG, msg, t); }

    public static void error(String msg, Throwable t) { Log.e(TAG, msg, t); }
}
