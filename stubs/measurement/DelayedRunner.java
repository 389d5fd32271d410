// Stand-in for the measurement SDK's component that runs delayed actions on its worker (main looper).
package measurement;

import android.os.Handler;
import android.os.Looper;

public final class DelayedRunner {
    private final Handler handler = new Handler(Looper.getMainLooper());
    public boolean shutDown;

    public void checkState() {
        if (shutDown) throw new IllegalStateException("Runner is shut down");
    }

    public Handler worker() { return handler; }
}
