package app.ads;

import android.util.Log;

/** Reports ads exceptions, with the place they came from, to the log. */
public final class ExceptionReporter {
    public void report(String where, Throwable th) {
        Log.w("Ads", "Exception in " + where, th);
    }
}
