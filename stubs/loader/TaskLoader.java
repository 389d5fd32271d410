// Stand-in for androidx.loader's AsyncTaskLoader: one current task, one being cancelled, results to a LiveData.
package loader;

import androidx.lifecycle.E_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import loading.LoadStatus;
import loading.LoadTask;

public final class TaskLoader {
    public final Callable<Object> body;
    private final Executor executor;
    public final E_2 observer;
    public LoadTask task;
    public LoadTask cancellingTask;
    public boolean abandoned;

    public TaskLoader(Executor executor, Callable<Object> body, E_2 observer) {
        this.executor = executor;
        this.body = body;
        this.observer = observer;
    }

    public void forceLoad() {
        if (task != null) {
            task.cancelled.set(true);
            if (cancellingTask == null) cancellingTask = task;
        }
        task = new LoadTask(this);
        executePending();
    }

    /**
     * There is no update throttle, unlike AsyncTaskLoader, so a pending task starts at once unless
     * one is being cancelled.
     */
    public void executePending() {
        if (cancellingTask == null && task != null && task.status == LoadStatus.PENDING) {
            task.status = LoadStatus.RUNNING;
            executor.execute(task);
        }
    }
}
