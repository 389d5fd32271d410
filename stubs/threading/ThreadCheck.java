// Stand-in for the measurement SDK's thread check: work off the worker (main) thread must be posted.
package threading;

import android.os.Looper;

public final class ThreadCheck {
    private ThreadCheck() {}

    public static boolean shouldPost() { return Looper.myLooper() != Looper.getMainLooper(); }
}
