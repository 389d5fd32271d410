/*
 * Tests executors and task helpers, some driven through TaskRunnable and some through their own
 * queues. Work handed to an executor is collected in queued instead of running. runQueued drains
 * that list in order and then idles the main looper, so each test decides exactly when queued work
 * and main-thread posts happen.
 */
package tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.*;
import android.view.View;
import androidx.lifecycle.E_2;
import androidx.work.ListenableWorker;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.squareup.wire.m_2;
import drag.DragHelper;
import forward.ValueForwarder;
import futures.ResultFuture;
import ipc.MessengerConnection;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import loader.TaskLoader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import sequential.*;
import work.*;
import workinfo.ForegroundDetails;
import workspec.WorkSpecRecord;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableExecutorsTest {
    private final List<Runnable> queued = new ArrayList<>();

    /**
     * Runs queued tasks first in, first out, including any task added by a running task. It then
     * runs the messages posted to the main looper.
     */
    private void runQueued() {
        while (!queued.isEmpty()) queued.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void floatResultReportsOnlyValuesOfOneOrMoreAndPassesFailures() {
        // The second track call, on a new future, returns false. A value below 1 is not reported,
        // so after 0.5 is set, lastValue is still 1.5 and reports holds one entry.
        FloatTracker tracker = new FloatTracker();
        ObservableFutureImpl high = new ObservableFutureImpl();
        assertTrue(tracker.track(high, "s", "n", null, Runnable::run));
        assertFalse(tracker.track(new ObservableFutureImpl(), "s", "n", null, Runnable::run));
        high.set(1.5f);
        ObservableFutureImpl low = new ObservableFutureImpl();
        tracker.track(low, "s", "n", null, Runnable::run);
        low.set(0.5f);
        assertEquals(1.5f, tracker.lastValue, 0f);
        assertEquals(1, tracker.reports.size());
        // Run on a future that is not done, the callback reports a failure instead of a value. Its
        // toString shows the name n.
        TaskRunnable notDone = new TaskRunnable(0, new ObservableFutureImpl(), new FloatResultCallback(tracker, "s", "n", null));
        notDone.run();
        assertTrue(tracker.lastFailure.getMessage().startsWith("Future was expected to be done"));
        assertEquals("TaskRunnable{FloatResultCallback{n}}", notDone.toString());
    }

    @Test
    public void serialExecutorRunsInOrderLogsRuntimeExceptionsAndResetsAfterError() {
        // Passing queued::add as the executor means the worker runs only when the test drains the
        // list.
        SerialExecutor executor = new SerialExecutor(queued::add);
        List<String> ran = new ArrayList<>();
        executor.execute(() -> ran.add("a"));
        // A RuntimeException from a task is logged and the worker goes on, so "a" and "c" both
        // run.
        executor.execute(() -> { throw new RuntimeException("logged"); });
        executor.execute(() -> ran.add("c"));
        assertEquals("SequentialExecutorWorker{state=QUEUED}", queued.get(0).toString());
        runQueued();
        assertEquals(List.of("a", "c"), ran);
        // An AssertionError is rethrown out of the worker, yet the executor must return to IDLE so
        // that later work is scheduled again.
        executor.execute(() -> { throw new AssertionError("fatal"); });
        assertThrows(AssertionError.class, () -> queued.remove(0).run());
        assertEquals(WorkerState.IDLE, executor.state);
        executor.execute(() -> ran.add("next"));
        runQueued();
        assertEquals(List.of("a", "c", "next"), ran);
    }

    @Test
    public void loaderDeliversOnlyTheCurrentTasksResult() {
        int[] calls = {0};
        E_2 observer = new E_2();
        // Two forceLoad calls give loads numbered 1 and 2. The observer is still null after the
        // first drain and then gets result2, so the result of the superseded first load is never
        // delivered.
        TaskLoader loader = new TaskLoader(queued::add, () -> "result" + (++calls[0]), observer);
        loader.forceLoad();
        loader.forceLoad();
        runQueued();
        assertNull(observer.getValue());
        runQueued();
        assertEquals("result2", observer.getValue());
    }

    @Test
    public void messengerConnectionFailsOnNullBinderAndSendsQueuedMessages() throws Exception {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        MessengerConnection failed = new MessengerConnection(new MessengerConnection.Client(executor));
        // A null binder fails the connection with a message instead of throwing.
        new TaskRunnable(24, failed, null).run();
        assertEquals("Null service connection", failed.failure);
        List<Integer> received = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), m -> received.add(m.what));
        MessengerConnection good = new MessengerConnection(new MessengerConnection.Client(executor));
        // A message queued before the binder arrives is sent once it does. Shutting the executor
        // down and awaiting it lets that send finish before the main looper is idled.
        good.queue.add(Message.obtain(null, 7));
        new TaskRunnable(24, good, new Messenger(handler).getBinder()).run();
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        runQueued();
        assertEquals(List.of(7), received);
    }

    @Test
    public void swipeSettleRepostsUntilTheViewArrives() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        runQueued();
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        // The drag target for the left edge is 30. The settle task keeps reposting itself until
        // the view gets there, so one second of idling lets it finish.
        behavior.a = new DragHelper(view, 30, 10);
        new TaskRunnable(behavior, view, false).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(30, view.getLeft());
    }

    @Test
    public void forwarderHandsTheValueToItsSink() {
        List<Object> got = new ArrayList<>();
        new TaskRunnable(18, "value", new ValueForwarder(got::add)).run();
        assertEquals(List.of("value"), got);
    }

    @Test
    public void workCompletionGoesOnAfterAThrowingTask() {
        // A task's exception propagates to whoever drains the queue, but the next task still runs
        // on the following drain.
        WorkCompletion serial = new WorkCompletion(queued::add);
        List<String> ran = new ArrayList<>();
        serial.execute(() -> { throw new IllegalStateException("task failed"); });
        serial.execute(() -> ran.add("second"));
        assertThrows(IllegalStateException.class, () -> queued.remove(0).run());
        runQueued();
        assertEquals(List.of("second"), ran);
    }

    @Test
    public void foregroundInfoIsAppliedOrTheFutureFails() {
        ForegroundUpdater updater = new ForegroundUpdater(new m_2(Runnable::run));
        ListenableWorker worker = new ListenableWorker();
        ResultFuture info = new ResultFuture();
        info.set(null);
        // When the info future holds null, the runnable's own future fails with an
        // ExecutionException whose cause names the missing ForegroundInfo.
        ForegroundRunnable missing = new ForegroundRunnable(RuntimeEnvironment.getApplication(), new WorkSpecRecord("Sync"), worker, updater);
        new TaskRunnable(23, info, missing).run();
        Exception e = assertThrows(ExecutionException.class, () -> missing.future.get());
        assertTrue(e.getCause().getMessage().contains("did not provide ForegroundInfo"));
        info = new ResultFuture();
        // Given details, the worker is marked to run in the foreground and the updater stores them
        // under the worker's id, with notification id 3.
        info.set(new ForegroundDetails(3, null));
        ForegroundRunnable given = new ForegroundRunnable(RuntimeEnvironment.getApplication(), new WorkSpecRecord("Sync"), worker, updater);
        new TaskRunnable(23, info, given).run();
        assertTrue(given.future.isDone() && worker.isRunInForeground());
        assertEquals(3, updater.foreground.get(worker.getId()).notificationId);
    }
}
