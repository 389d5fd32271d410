/*
 * Tests TaskRunnable's measurement, app set id and job cases against in-memory hosts. host is
 * shared by all the runs in a test, so the cases build on each other. A service flag set by one
 * run decides whether a later clear request is only logged or is held, and held requests go out
 * only after a connector receives a service.
 */
package tasks;

import static org.junit.Assert.*;

import android.app.Application;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.*;
import android.os.*;

import app.bridge.PluginBridge;
import appset.*;
import appsetinfo.AppSetIdInfo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.lang.reflect.Proxy;
import java.util.*;
import jobs.AndroidKeystoreProvider;
import measurement.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableMeasurementTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MeasurementHost host = new MeasurementHost();

    /**
     * Runs case 1 against a store for context and returns the completion source, which ends up
     * holding either the id info or an exception.
     */
    private TaskCompletionSource<Object> appSetId(Context context) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        new TaskRunnable(1, new AppSetIdStore(context), source).run();
        return source;
    }

    /**
     * Expects success, since getResult throws when the task has failed.
     */
    private String id() { return ((AppSetIdInfo) appSetId(app).getTask().getResult()).id; }

    @Test
    public void appSetIdIsReusedWithin390DaysElseRenewedAndWriteFailuresFail() {
        SharedPreferences prefs = AppSetIdStore.preferences(app);
        String first = id();
        assertTrue(prefs.getLong("app_set_id_creation_time", -1) > 0);
        // An id last used 389 days ago is still inside 390 days, so it is returned again and its
        // last-used time moves to now. At 391 days a new id is made.
        long day = 86_400_000L;
        prefs.edit().putLong("app_set_id_last_used_time", System.currentTimeMillis() - 389 * day).commit();
        assertEquals(first, id());
        assertTrue(prefs.getLong("app_set_id_last_used_time", 0) > System.currentTimeMillis() - day);
        prefs.edit().putLong("app_set_id_last_used_time", System.currentTimeMillis() - 391 * day).commit();
        assertNotEquals(first, id());

        // Builds preferences whose editor returns false from commit, so saving the id fails. Other
        // editor calls return the proxy itself so that chaining works, and preference reads return
        // their default argument a[1].
        ClassLoader cl = getClass().getClassLoader();
        Object editor = Proxy.newProxyInstance(cl, new Class<?>[] {SharedPreferences.Editor.class},
                (p, m, a) -> m.getName().equals("commit") ? Boolean.FALSE : p);
        Object failing = Proxy.newProxyInstance(cl, new Class<?>[] {SharedPreferences.class},
                (p, m, a) -> m.getName().equals("edit") ? editor : a[1]);
        Context context = new ContextWrapper(app) {
            @Override public SharedPreferences getSharedPreferences(String n, int m) { return (SharedPreferences) failing; }
        };
        // A failed commit must surface on the task as an AppSetStorageException.
        assertTrue(appSetId(context).getTask().getException() instanceof AppSetStorageException);
    }

    @Test
    public void delayedActionFiresOnce() {
        DelayedRunner runner = new DelayedRunner();
        int[] fired = {0};
        DelayedAction action = new DelayedAction(runner, () -> fired[0]++);
        // The clock moves 20 ms past a 10 ms delay, and after running case 8 the action must have
        // fired exactly once, not twice.
        action.schedule(10);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        new TaskRunnable(8, runner, action).run();
        assertEquals(1, fired[0]);
    }

    /**
     * Only the app id and the property value vary between calls, and a null value is the clearing
     * case.
     */
    private static measurement.HashSet conditional(String appId, Object value) {
        return new measurement.HashSet(appId, "", new UserProperty(0L, value, "prop", ""), 0L, true, null, null, 0L, null, 0L, null);
    }

    @Test
    public void conditionalPropertyIsSetAndClearedForKnownApps() {
        MeasurementEngine engine = new MeasurementEngine();
        engine.apps.put("app1", new AppInfo("app1"));
        ServiceHandler handler = new ServiceHandler(engine);
        // A property for an unknown app is ignored, a null value empties the known app's entry,
        // and an empty app id is refused.
        new TaskRunnable(9, conditional("app1", "v"), handler).run();
        new TaskRunnable(9, conditional("unknown", "v"), handler).run();
        assertEquals(Set.of("app1"), engine.conditionals.keySet());
        new TaskRunnable(9, conditional("app1", null), handler).run();
        assertTrue(engine.conditionals.get("app1").isEmpty());
        assertThrows(IllegalArgumentException.class, () -> new TaskRunnable(9, conditional("", "v"), handler).run());
    }

    @Test
    public void clearRequestWaitsForTheServiceAndIsSkippedWhenDisabled() {
        Bundle request = new Bundle();
        request.putString("name", "prop");
        request.putString("expired_event_name", "expired");
        // With the service flag false, a clear request only logs one verbose line. With the flag
        // true, the request waits until case 15 connects a service and is then sent with its
        // expired event name.
        new TaskRunnable(11, Boolean.FALSE, host.manager).run();
        new TaskRunnable(10, request, host.manager).run();
        assertEquals(1, host.log.verbose.lines.size());
        new TaskRunnable(11, Boolean.TRUE, host.manager).run();
        new TaskRunnable(10, request, host.manager).run();
        ServiceClient client = host.serviceClient();
        assertTrue(client.sent.isEmpty());
        new TaskRunnable(15, new MeasurementService(), new ServiceConnector(client)).run();
        assertEquals("expired", client.sent.get(0).expiredEvent.name);
        // With the expired event name "_reserved", nothing more is sent, so the count stays at
        // one.
        request.putString("expired_event_name", "_reserved");
        new TaskRunnable(10, request, host.manager).run();
        assertEquals(1, client.sent.size());
    }

    @Test
    public void connectedServiceIsKeptAndError7777RetriesAfterTheFlagDelay() throws Exception {
        ServiceClient client = host.serviceClient();
        // A second service offered to an already connected connector is ignored, and the first one
        // is kept.
        ServiceConnector connector = new ServiceConnector(client);
        MeasurementService first = new MeasurementService();
        new TaskRunnable(15, first, connector).run();
        new TaskRunnable(15, new MeasurementService(), connector).run();
        assertSame(first, client.service);
        // Error 7777 drops the service and retries after retryDelay, here 1 ms. The loop waits up
        // to about two seconds (200 times 10 ms) for that attempt.
        MeasurementFlags.retryDelay.set(1L);
        new TaskRunnable(16, new ConnectionResult(7777), connector).run();
        assertNull(client.service);
        for (int i = 0; i < 200 && client.connectAttempts == 0; i++) Thread.sleep(10);
        assertEquals(1, client.connectAttempts);
        client.retryExecutor.shutdownNow();
        // With the retry executor stopped, error 8 runs the pending work, so the counter becomes
        // 1.
        int[] drained = {0};
        client.pending.add(() -> drained[0]++);
        new TaskRunnable(16, new ConnectionResult(8), connector).run();
        assertEquals(1, drained[0]);
    }

    @Test
    public void interceptorIsSetOnlyOnce() {
        AppMeasurementDynamiteService service = new AppMeasurementDynamiteService(host);
        PluginBridge interceptor = new PluginBridge(0, null, null);
        // Setting the same interceptor twice is allowed, but a different one afterwards throws
        // IllegalStateException.
        new TaskRunnable(12, interceptor, service).run();
        new TaskRunnable(12, interceptor, service).run();
        assertThrows(IllegalStateException.class, () -> new TaskRunnable(12, new PluginBridge(0, null, null), service).run());
    }

    @Test
    public void triggersWithNewerStoredTimestampsAreDropped() {
        // Key 1 has a stored timestamp of 100. Trigger a (50) is older and dropped, and b (200) is
        // kept and raises the stored value to 200. Trigger c is under key 2, which has no stored
        // value, so it is kept too, and two triggers are flushed.
        host.prefs.triggerTimestamps().put(1, 100L);
        new TaskRunnable(13, host.manager, List.of(new TriggerUri("a", 50L, 1), new TriggerUri("b", 200L, 1), new TriggerUri("c", 9L, 2))).run();
        assertEquals(2, host.manager.flushed.size());
        assertEquals(200L, (long) host.prefs.triggerTimestamps().get(1));
    }

    @Test
    public void changedAppInstanceIdResetsIdentity() {
        // Repeating the same id leaves the identity alone, and only a change to a new id resets
        // it, once.
        new TaskRunnable(14, host.manager, "id1").run();
        new TaskRunnable(14, host.manager, "id1").run();
        assertEquals(0, host.identity().resets);
        new TaskRunnable(14, host.manager, "id2").run();
        assertEquals(1, host.identity().resets);
    }

    /**
     * Counts finishJob calls so the upload case can be shown to finish its job exactly once.
     */
    static final class JobService extends Service implements JobServiceCallbacks {
        int finished;
        @Override public IBinder onBind(Intent i) { return null; }
        @Override public void finishJob(JobParameters p) { finished++; }
    }

    @Test
    public void uploadJobIsFinished() {
        JobService service = new JobService();
        new TaskRunnable(17, new AndroidKeystoreProvider(service), null).run();
        assertEquals(1, service.finished);
    }
}
