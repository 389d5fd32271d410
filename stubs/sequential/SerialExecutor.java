// Stand-in for guava's SequentialExecutor: queued tasks run in order on one worker (TaskRunnable 25).
package sequential;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

import tasks.TaskRunnable;

public final class SerialExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SerialExecutor.class.getName());
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public WorkerState state = WorkerState.IDLE;
    public long runCount;
    private final Executor backing;

    public SerialExecutor(Executor backing) { this.backing = backing; }

    @Override
    public void execute(Runnable task) {
        synchronized (queue) {
            queue.add(task);
            if (state != WorkerState.IDLE) return;
            state = WorkerState.QUEUED;
        }
        // If the backing executor throws, the task stays queued here; guava takes it back out.
        backing.execute(new TaskRunnable(this));
    }
}
