// Stand-in for androidx.work's SerialExecutorImpl: runs tasks one after another on a backing executor.
package work;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import tasks.TaskRunnable;

public final class WorkCompletion implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor backing;
    private Runnable active;

    public WorkCompletion(Executor backing) { this.backing = backing; }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.add(new TaskRunnable(22, this, command));
        if (active == null) scheduleNext();
    }

    public synchronized void complete() { scheduleNext(); }

    private void scheduleNext() {
        active = tasks.poll();
        if (active != null) backing.execute(active);
    }
}
