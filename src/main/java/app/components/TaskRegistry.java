/*
 * Submits tasks to one shared single-thread executor, so they run one at a time in submission
 * order on a daemon thread named "component-tasks" that does not keep the process alive.
 * addListener returns the Future. An object that is both Callable and Runnable is submitted as a
 * Callable, and anything else throws.
 */
package app.components;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Runs registered tasks (Runnable or Callable) in order on one background thread. */
public final class TaskRegistry {
    private static final TaskRegistry INSTANCE = new TaskRegistry();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "component-tasks");
        thread.setDaemon(true);
        return thread;
    });

    private TaskRegistry() {
    }

    public static TaskRegistry getInstance() {
        return INSTANCE;
    }

    public static Future<?> addListener(Object task) {
        if (task instanceof Callable) {
            return INSTANCE.executor.submit((Callable<?>) task);
        }
        if (task instanceof Runnable) {
            return INSTANCE.executor.submit((Runnable) task);
        }
        throw new IllegalArgumentException("not a task: " + task);
    }
}
