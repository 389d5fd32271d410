/*
 * Implements a one-shot future. set, setException and cancel all go through complete, which fills
 * value once and then releases waiters and listeners. get blocks on a latch and unwraps the stored
 * state, turning a failure into ExecutionException and a cancellation into CancellationException.
 * addListener queues a dispatch to the executor while pending, or dispatches at once when done.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Settable future. {@code value} is null while pending; once done it holds the result (NULL_VALUE
 * for null) or a {@link FailureHolder}. Listeners run once, when it completes.
 */
public class ObservableFutureImpl implements ObservableFuture {
    /**
     * Stands for a null result, since a null value means pending.
     */
    private static final Object NULL_VALUE = new Object();
    public volatile Object value;
    private final CountDownLatch done = new CountDownLatch(1);
    private final List<Runnable> listeners = new ArrayList<>();

    public boolean set(Object result) { return complete(result == null ? NULL_VALUE : result); }

    public boolean setException(Throwable cause) { return complete(new FailureHolder(cause)); }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(new FailureHolder(new CancellationException("Future was cancelled")));
    }

    private boolean complete(Object state) {
        List<Runnable> toRun;
        synchronized (this) {
            // Only the first completion wins. Later calls, such as cancel after set, return false
            // and change nothing.
            if (value != null) return false;
            value = state;
            // Listeners are copied and run after the lock is released, so a listener that calls
            // back into this future cannot deadlock it.
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        // The latch is released before listeners run, so a listener calling get returns at once.
        done.countDown();
        for (Runnable r : toRun) r.run();
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        Runnable dispatch = () -> executor.execute(listener);
        synchronized (this) {
            // Checked under the same lock as complete, so each listener is either queued before
            // completion or dispatched directly, never both.
            if (value == null) {
                listeners.add(dispatch);
                return;
            }
        }
        dispatch.run();
    }

    @Override
    public boolean isCancelled() {
        Object v = value;
        return v instanceof FailureHolder && ((FailureHolder) v).cause instanceof CancellationException;
    }

    @Override
    public boolean isDone() { return value != null; }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        done.await();
        return unwrap();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // On timeout the value stays pending and a later get can still succeed.
        if (!done.await(timeout, unit)) throw new TimeoutException("Waited " + timeout + " " + unit + " for " + this);
        return unwrap();
    }

    private Object unwrap() throws ExecutionException {
        Object v = value;
        if (v instanceof FailureHolder) {
            Throwable cause = ((FailureHolder) v).cause;
            // Cancellation is rethrown as is rather than wrapped in ExecutionException.
            if (cause instanceof CancellationException) throw (CancellationException) cause;
            throw new ExecutionException(cause);
        }
        return v == NULL_VALUE ? null : v;
    }

    @Override
    public String toString() {
        Object v = value;
        String status = v == null ? "PENDING" : v instanceof FailureHolder ? "FAILURE" : "SUCCESS";
        return getClass().getSimpleName() + "[status=" + status + "]";
    }
}
