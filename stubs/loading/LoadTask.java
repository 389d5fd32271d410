// Stand-in for androidx.loader's LoadTask: runs the loader body, then posts TaskRunnable 26 to the main thread.
package loading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import loader.TaskLoader;
import tasks.TaskRunnable;

public final class LoadTask implements Runnable {
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final TaskLoader loader;
    public volatile LoadStatus status = LoadStatus.PENDING;

    public LoadTask(TaskLoader loader) { this.loader = loader; }

    @Override
    public void run() {
        Object result = null;
        try {
            result = loader.body.call();
        } catch (Exception ex) {
            cancelled.set(true);
        }
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(26, result, this));
    }
}
