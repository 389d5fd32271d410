package app.platform;

import android.util.Log;

public final class LogConstants {
    /** The lowest level the ads log writes. */
    public static final int VERBOSITY = Log.WARN;

    private LogConstants() {
    }
}
