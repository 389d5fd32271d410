/*
 * Writes error messages and their throwables to the log under the tag "Ads".
 */
package app.logging;

import android.util.Log;

/** The ads log. */
public final class AdLog {
    private AdLog() {
    }

    public static void error(String message, Throwable th) {
        Log.e("Ads", message, th);
    }
}
