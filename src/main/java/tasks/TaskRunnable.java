/*
 * Bundles many unrelated deferred actions into one Runnable: run() switches on taskId and casts
 * target and argument to whatever that action needs, so each constructor call must pair an id with
 * objects of the matching types. The actions include handing a finished future's float to a
 * callback, reusing or creating an app set ID in shared preferences, starting ad loads and ad
 * settings initialization, measurement service updates, foreground updates for a work request,
 * delivering loader results, and billing callbacks and timeouts. With id 25 the runnable is the
 * single worker draining a SerialExecutor's queue, and target holds the task being run, which
 * toString reports. Ids 8 and 21 may repost this same instance instead of finishing. Any id not
 * matched by a case falls to the default branch, which cancels a future that has not yet finished.
 */
package tasks;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.work.ListenableWorker;

import com.google.android.gms.internal.ads.AN;
import com.google.android.gms.internal.ads.Bu;
import com.google.android.gms.internal.ads.En;
import com.google.android.gms.internal.ads.Ka;
import com.google.android.gms.internal.ads.YD;
import com.google.android.gms.internal.ads.bE;
import com.google.android.gms.internal.ads.ga;
import com.google.android.gms.internal.ads.ka;
import com.google.android.gms.internal.ads.kd;
import com.google.android.gms.internal.ads.so;
import com.google.android.gms.internal.ads.ye;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.common.base.Strings;

import adclient.AdExecutors;
import adclient.AdFlags;
import adclient.AdRequestData;
import adclient.AdRequestParcels;
import adclient.AdsSettingsService;
import adclient.InitCallback;
import adclient.InitTask;
import adclient.MobileAdsSettings;
import adclient.Preloader;
import adclient.RequestConfigurationParcel;
import adcore.AdFormat;
import adcore.AdLoader;
import adcore.AdRequest;
import adcore.RequestConfiguration;
import adinit.InitListener;
import admanager.AdManagerRequest;
import admanager.AdManagerView;
import adoverlay.AdOverlay;
import adoverlay.OverlayLoader;
import adruntime.AdRuntime;
import adsignal.SignalChecker;
import adsignal.SignalRequest;
import adsignal.SignalTask;
import adutil.AdLog;
import adweb.AdWebSession;
import adweb.AdWebView;
import adweb.ScriptTarget;
import appset.AppSetIdStore;
import appset.AppSetStorageException;
import appset.DelayedTask;
import appsetinfo.AppSetIdInfo;
import billing.BillingClientImpl;
import billing.BillingResult;
import billing.BillingResults;
import binder.QueryResult;
import app.platform.bridge.CallbackAdapter;
import drag.DragHelper;
import forward.ValueForwarder;
import futures.ResultFuture;
import app.bridge.PluginBridge;
import ipc.ConnectionTask;
import ipc.MessengerConnection;
import jobs.AndroidKeystoreProvider;
import loader.TaskLoader;
import loading.LoadStatus;
import loading.LoadTask;
import measurement.AppInfo;
import measurement.DelayedAction;
import measurement.DelayedRunner;
import measurement.EventParcel;
import measurement.ForegroundUpdateTask;
import measurement.HashSet;
import measurement.IdentityInfo;
import measurement.JobServiceCallbacks;
import measurement.MeasurementEngine;
import measurement.MeasurementFlags;
import measurement.MeasurementHost;
import measurement.MeasurementLog;
import measurement.MeasurementManager;
import measurement.MeasurementPrefs;
import measurement.MeasurementService;
import measurement.MeasurementUtils;
import measurement.ServiceClient;
import measurement.ServiceConnector;
import measurement.ServiceHandler;
import measurement.TriggerUri;
import measurement.UserProperty;
import sequential.SerialExecutor;
import sequential.WorkerState;
import taskexec.TaskExecutor;
import text.ValueNode;
import threading.ThreadCheck;
import work.ForegroundRunnable;
import work.ForegroundUpdater;
import work.ProductDetailsParams;
import work.WorkCompletion;
import workinfo.ForegroundDetails;
import workinfo.WorkLog;
import workspec.WorkSpecRecord;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/**
 * Runnable carrying one of several deferred actions, selected by {@code taskId}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Chooses the branch in run() and toString(). It is fixed at construction, so one instance
     * always performs the same action.
     */
    public final int taskId;
    /**
     * Not final because drainQueue overwrites it with the runnable it is running and resets it to
     * null afterwards. The other branches only read it.
     */
    public Object target;
    public final Object argument;

    /**
     * General constructor. The caller must choose target and argument to match the casts in
     * taskId's branch.
     */
    public TaskRunnable(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Takes the same three values in a different order and stores them exactly as the
     * three-argument constructor does.
     */
    public TaskRunnable(Object argument, Object target, int taskId, boolean flag) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Claims the worker role once, then polls and runs queued tasks until the queue is empty. The
     * queue lock is held only while polling and changing state, never while a task runs, so other
     * threads can enqueue during execution. RuntimeExceptions are logged and the loop continues.
     * Errors leave this method and are handled by runAndResetOnError.
     */
    public void drainQueue() {
        boolean workerRunning = false;
        boolean interruptedDuringTask = false;
        try {
            Runnable nextRunnable;
            do {
                synchronized (((SerialExecutor) this.argument).queue) {
                    // The worker role is claimed on the first pass only. Later passes already own
                    // it and just poll.
                    if (!workerRunning) {
                        // A RUNNING state means another worker owns the queue. Returning here
                        // keeps the tasks strictly sequential.
                        if (((SerialExecutor) this.argument).state == WorkerState.RUNNING) {
                            // another worker is already draining the queue
                            return;
                        }
                        // Counts how many times a worker has claimed the queue. It is bumped under
                        // the same lock as the state change.
                        ++((SerialExecutor) this.argument).runCount;
                        ((SerialExecutor) this.argument).state = WorkerState.RUNNING;
                        workerRunning = true;
                    }
                    // When poll() finds the queue empty, the state is set back to IDLE while the
                    // lock is still held, so the state and the empty queue change together.
                    nextRunnable = (Runnable) ((SerialExecutor) this.argument).queue.poll();
                    // Recorded so that toString can report the running task while it executes.
                    this.target = nextRunnable;
                    if (nextRunnable == null) {
                        ((SerialExecutor) this.argument).state = WorkerState.IDLE;
                        return;
                    }
                }

                // Thread.interrupted() clears the flag, so an interrupt left by one task does not
                // leak into the next task. The accumulated value is restored when the loop exits.
                interruptedDuringTask |= Thread.interrupted();
                try {
                    // A RuntimeException is logged with the task's text and draining continues. An
                    // Error propagates.
                    nextRunnable.run();
                } catch (RuntimeException ex) {
                    SerialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + nextRunnable, ex);
                } finally {
                    // Cleared in finally, so toString falls back to showing the state between
                    // tasks, even when a task throws.
                    this.target = null;
                }
            } while (true);
        } finally {
            // Re-asserts any interrupt seen during draining, so the pool thread's owner still
            // observes it.
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public String toString() {
        // Only ids 0 and 25 have a custom description. Every other id uses Object's default.
        switch (taskId) {
            case 0: {
                // For id 0, the description is built from the callback held in argument.
                ToStringBuilder builder = new ToStringBuilder(TaskRunnable.class.getSimpleName());
                FloatResultCallback callback = (FloatResultCallback) this.argument;
                // The new node is linked after the builder's current tail and becomes the new tail
                // before the callback is stored in it.
                ValueNode node = new ValueNode(15, false);
                ((ValueNode) builder.tail).next = node;
                builder.tail = node;
                node.value = callback;
                return builder.toString();
            }
            case 25: {
                // target is non-null only while drainQueue is running a task. Otherwise the
                // executor's state is shown instead.
                Runnable running = (Runnable) this.target;
                return (running == null) ? ("SequentialExecutorWorker{state=" + ((SerialExecutor) this.argument).state + "}") : "SequentialExecutorWorker{running=" + running + "}";
            }
            default:
                return super.toString();
        }
    }

    /**
     * Takes the first element of the event array held in argument; a null element is skipped. The
     * converted event goes to the front of the session's pending events, ahead of anything already
     * queued, under that queue's lock.
     */
    private void enqueueFirst() {
        AdWebSession session = (AdWebSession) this.target;
        En event = ((En[]) this.argument)[0];
        if (event != null) {
            YD queuedEvent = AN.c(event);
            Bu pendingEvents = session.pendingEvents;
            synchronized (pendingEvents) {
                pendingEvents.a.addFirst(queuedEvent);
            }
        }
    }

    /**
     * Runs under the connection's monitor. A null binder, or a RemoteException while wrapping it,
     * marks the connection failed. Otherwise the messenger is stored, the state becomes 2, and a
     * ConnectionTask is handed to the client's executor.
     */
    private void onServiceConnected() {
        IBinder iBinder = (IBinder) this.argument;
        MessengerConnection connection = (MessengerConnection) this.target;
        synchronized (connection) {
            if (iBinder == null) {
                connection.fail("Null service connection");
            } else {
                try {
                    connection.messenger = new QueryResult(iBinder);
                } catch (RemoteException ex) {
                    connection.fail(ex.getMessage());
                    // Returning here leaves the state unchanged and schedules no ConnectionTask
                    // after a failed wrap.
                    return;
                }
                // Set only after the messenger has been assigned successfully.
                connection.state = 2;
                ConnectionTask task = new ConnectionTask(connection, 1);
                ((ScheduledExecutorService) connection.client.executor).execute(task);
            }
        }
    }

    /**
     * Wrapper used by id 25. If a task throws an Error, the executor's state would stay RUNNING,
     * and every later worker would return early in drainQueue. Resetting it to IDLE under the
     * queue lock prevents that before the Error is rethrown.
     */
    private void runAndResetOnError() {
        try {
            drainQueue();
        } catch (Error error) {
            synchronized (((SerialExecutor) this.argument).queue) {
                ((SerialExecutor) this.argument).state = WorkerState.IDLE;
            }
            throw error;
        }
    }

    /**
     * Worker for a SerialExecutor. target starts null and is filled by drainQueue with each task
     * as it runs.
     */
    public TaskRunnable(SerialExecutor executor) {
        this.taskId = 25;
        this.argument = executor;
    }

    /**
     * Id 21: argument is the behavior whose drag helper is settled, and target is the view used to
     * repost on animation frames.
     */
    public TaskRunnable(SwipeDismissBehavior behavior, View v, boolean b) {
        this.taskId = 21;
        this.argument = behavior;
        this.target = v;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                // The future's raw state is inspected first. A FailureHolder means the future
                // failed, so its cause is reported without calling get().
                final Object state = ((ObservableFutureImpl) target).value;
                Throwable cause;
                if (state instanceof FailureHolder) {
                    cause = ((FailureHolder) state).cause;
                } else {
                    cause = null;
                }
                if (cause == null) {
                    Object value;
                    try {
                        final ObservableFuture future = (ObservableFutureImpl) this.target;
                        // This branch expects a finished future, so get() should not block. An
                        // unfinished one raises IllegalStateException, which the catch below
                        // forwards to onFailure.
                        if (!future.isDone()) {
                            throw new IllegalStateException(Strings.lenientFormat("Future was expected to be done: %s", future));
                        }
                        // wait uninterruptibly, restoring the interrupt flag afterwards
                        boolean interrupted = false;
                        // Retries get() after each InterruptedException and remembers the
                        // interrupt. For example, one interrupt followed by a successful get()
                        // leaves interrupted true, and the flag is restored below.
                        while (true) {
                            try {
                                value = future.get();
                                break;
                            } catch (InterruptedException ex) {
                                interrupted = true;
                            } catch (Throwable t) {
                                // On any other exception the interrupt is restored before
                                // rethrowing. An ExecutionException is then unwrapped to its cause
                                // for onFailure, and other throwables are passed as they are.
                                if (interrupted) {
                                    Thread.currentThread().interrupt();
                                }
                                throw t;
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                    catch (ExecutionException ex) {
                        ((FloatResultCallback) this.argument).onFailure(ex.getCause());
                        return;
                    }
                    catch (Throwable t) {
                        ((FloatResultCallback) this.argument).onFailure(t);
                        return;
                    }
                    FloatResultCallback callback = (FloatResultCallback) this.argument;
                    final Float result = (Float) value;
                    // Only values of at least 1.0 are recorded and reported. For example, 0.5
                    // skips both steps, and only the busy flag is cleared.
                    if (result >= 1.0F) {
                        final FloatTracker tracker = callback.tracker;
                        final float floatValue = result;
                        // lastValue and refresh(false) change together under the tracker's lock.
                        // report() runs outside the lock.
                        synchronized (tracker.lock) {
                            tracker.lastValue = floatValue;
                            tracker.refresh(false);
                        }
                        callback.tracker.report(callback.source, callback.name, floatValue, callback.details);
                    }
                    // The busy flag is cleared on the success path whether or not the value was
                    // recorded.
                    callback.tracker.busy.set(false);
                } else {
                    ((FloatResultCallback) this.argument).onFailure(cause);
                }
                return;
            }
            case 1: {
                final AppSetIdStore store = (AppSetIdStore) this.target;
                final TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.argument;
                final Context context = (Context) store.context;
                // Reads the stored ID and its last-use time. The default of -1 marks a missing
                // timestamp.
                String appSetId = AppSetIdStore.preferences(context).getString("app_set_id", null);
                final long lastUsed = AppSetIdStore.preferences(context).getLong("app_set_id_last_used_time", -1L);
                // a stored ID expires 390 days after its last use
                long expiresAt;
                // Without a last-use time, expiresAt stays -1, so a stored ID can never pass the
                // check below and is replaced.
                if (lastUsed != -1L) {
                    expiresAt = lastUsed + 33696000000L;
                }
                else {
                    expiresAt = -1L;
                }
                // A stored ID is reused only while the current time is at or before expiresAt.
                // Reusing it refreshes the last-use time, which extends the window.
                if (appSetId != null && System.currentTimeMillis() <= expiresAt) {
                    try {
                        AppSetIdStore.recordLastUsed(context);
                    }
                    catch (AppSetStorageException ex) {
                        // Storage failures are delivered through the TaskCompletionSource instead
                        // of being thrown, so listeners of its task see the error.
                        taskCompletionSource.setException(ex);
                        return;
                    }
                } else {
                    // A new random UUID replaces a missing or expired ID.
                    appSetId = UUID.randomUUID().toString();
                    try {
                        // commit() writes synchronously and returns false on failure, which allows
                        // the failure to be turned into an AppSetStorageException.
                        if (!context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().putString("app_set_id", appSetId)
                                .commit()) {
                            Log.e("AppSet", "Failed to store app set ID generated for App " + context.getPackageName());
                            throw new AppSetStorageException("Failed to store the app set ID.");
                        }
                        // The last-use time is recorded after the ID is saved, so the new ID
                        // starts a fresh expiry window.
                        AppSetIdStore.recordLastUsed(context);
                        final SharedPreferences preferences = context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
                        final long currentTimeMillis = System.currentTimeMillis();
                        // The creation time is stored separately from the last-use time. A failure
                        // here still fails the task, even though the ID itself was already saved.
                        if (!preferences.edit().putLong("app_set_id_creation_time", currentTimeMillis).commit()) {
                            Log.e("AppSet", "Failed to store app set ID creation time for App " + context.getPackageName());
                            throw new AppSetStorageException("Failed to store the app set ID creation time.");
                        }
                    }
                    catch (AppSetStorageException ex) {
                        taskCompletionSource.setException(ex);
                        return;
                    }
                }
                // Reached by both the reuse and the create paths, with appSetId holding whichever
                // ID applies.
                taskCompletionSource.setResult(new AppSetIdInfo(appSetId, 1));
                return;
            }
            case 2: {
                final AdLoader adLoader = (AdLoader) this.target;
                final AdRequestData requestData = (AdRequestData) this.argument;
                try {
                    // The request is converted into parcels with the loader's context and sent to
                    // its service. A RemoteException is only logged: nothing is retried and the
                    // caller is not told.
                    adLoader.service.load(AdRequestParcels.create(adLoader.context, requestData));
                }
                catch (RemoteException cause) {
                    AdLog.error("Failed to load ad.", cause);
                }
                return;
            }
            case 3: {
                final AdManagerView adView = (AdManagerView) this.target;
                final AdRequest request = (AdManagerRequest) this.argument;
                try {
                    // Only IllegalStateException is caught here. It is passed on with a tag naming
                    // the call, and any other exception reaches the caller of run().
                    adView.delegate.load(request.data);
                }
                catch (IllegalStateException cause) {
                    ye.b(adView.getContext()).a("AdManagerAdView.loadAd", cause);
                }
                return;
            }
            case 4:
            {
                final Context context = (Context) this.target;
                final InitListener listener = (InitListener) this.argument;
                final MobileAdsSettings settings = MobileAdsSettings.instance();
                // Under settings.lock, only the first caller becomes the initializer. A caller
                // arriving while initialization is in progress only adds its listener, and one
                // arriving after it finished is answered at once with the current status.
                synchronized (settings.lock) {
                    if (settings.initializing) {
                        settings.listeners.add(listener);
                        return;
                    }
                    if (settings.initialized) {
                        listener.onComplete(settings.currentStatus());
                        return;
                    }
                    // The initializing flag and the listener are set before the lock is released,
                    // so concurrent callers queue behind this one.
                    settings.initializing = true;
                    settings.listeners.add(listener);
                }
                if (context == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                // serviceLock serializes connecting, registering callbacks and pushing the
                // configuration.
                synchronized (settings.serviceLock) {
                    try {
                        settings.connect(context);
                        final AdsSettingsService service = settings.service;
                        if (service != null) {
                            service.registerCallback(new InitCallback(settings, 0));
                            settings.service.registerProvider(new kd());
                        }
                        final RequestConfiguration configuration = settings.requestConfiguration;
                        // The configuration is sent only when at least one of its two flags
                        // differs from -1.
                        if (configuration.primaryFlag != -1 || configuration.secondaryFlag != -1) {
                            final AdsSettingsService configurationService = settings.service;
                            if (configurationService != null) {
                                try {
                                    configurationService.setRequestConfiguration(new RequestConfigurationParcel(configuration));
                                } catch (RemoteException cause) {
                                    AdLog.error("Unable to set request configuration parcel.", cause);
                                }
                            }
                        }
                    } catch (RemoteException cause) {
                        // A RemoteException is logged and startup continues with the steps below.
                        AdLog.warn("MobileAdsSettingManager initialization failed", cause);
                    }
                    ka.a(context);
                    final ga backgroundFlag = ka.Bc;
                    // If both the first toggle and the flag read from AdFlags are true, startup
                    // runs on the background executor. If only the second toggle is true, that
                    // same flag chooses between the shared executor and the calling thread.
                    // Otherwise startup runs on the calling thread.
                    if ((Boolean) Ka.a.o() && (Boolean) AdFlags.instance.flags.get(backgroundFlag)) {
                        AdLog.info("Initializing on bg thread");
                        AdExecutors.background.execute(new InitTask(settings, 1));
                    } else if ((Boolean) Ka.b.o()) {
                        if ((Boolean) AdFlags.instance.flags.get(backgroundFlag)) {
                            AdExecutors.shared.execute(new InitTask(settings, 0));
                        } else {
                            AdLog.info("Initializing on calling thread");
                            settings.startInitialization();
                        }
                    } else {
                        AdLog.info("Initializing on calling thread");
                        settings.startInitialization();
                    }
                    // One preloader is created per format, still under serviceLock, after startup
                    // has been dispatched.
                    settings.interstitialPreloader = new Preloader(context, AdFormat.INTERSTITIAL);
                    settings.rewardedPreloader = new Preloader(context, AdFormat.REWARDED);
                    settings.appOpenPreloader = new Preloader(context, AdFormat.APP_OPEN_AD);
                }
                return;
            }
            case 5: {
                final so tracker = (so) this.target;
                final Long startTime = (Long) this.argument;
                // Subtracts the argument from SystemClock.elapsedRealtime(), so the argument must
                // come from that same clock. For example, a start of 1000 and a current reading of
                // 1250 record 250.
                MetricsRecorder.recordDuration(tracker, "cld_r", SystemClock.elapsedRealtime() - startTime);
                return;
            }
            case 6: {
                ((AdOverlay) ((OverlayLoader) this.target).overlay).activity.getWindow().setBackgroundDrawable((BitmapDrawable) this.argument);
                return;
            }
            case 7:
            {
                final SignalRequest request = (SignalRequest) this.target;
                final Executor executor = (bE) this.argument;
                final AdRuntime runtime = AdRuntime.instance;
                final SignalChecker checker = runtime.signalChecker;
                final Context context = request.context;
                // If the signal is not available yet, this run only prepares it. A SignalTask is
                // started on the given executor only when the signal is already available.
                if (!checker.isAvailable(context, request.key, request.options)) {
                    runtime.signalChecker.prepare(context, request.key, request.options);
                } else {
                    executor.execute(new SignalTask(request, 3));
                }
                return;
            }
            case 8:
            {
                final DelayedRunner runner = (DelayedRunner) this.target;
                runner.checkState();
                // When the thread check asks for a post, this same instance is reposted to the
                // runner's worker and the body runs there on a later pass.
                if (ThreadCheck.shouldPost()) {
                    runner.worker().post(this);
                }
                else {
                    final DelayedAction action = (DelayedAction) this.argument;
                    // A zero scheduledAt means nothing is pending. Clearing it before fire() means
                    // a repeated run does nothing until scheduledAt is set again.
                    final boolean scheduled = action.scheduledAt != 0L;
                    action.scheduledAt = 0L;
                    if (scheduled) {
                        action.fire();
                    }
                }
                return;
            }
            case 9:
            {
                // The engine must be ready before the app is loaded. A null property value means
                // the conditional property is being cleared; any other value means it is being
                // set.
                final MeasurementEngine engine = ((ServiceHandler) this.argument).engine;
                engine.ensureReady();
                final HashSet conditional = (HashSet) this.target;
                if (conditional.userProperty.value() == null) {
                    final String appId = conditional.appId;
                    // An empty or null appId makes checkNotEmpty throw. An app that loadApp cannot
                    // find is skipped silently.
                    Preconditions.checkNotEmpty(appId);
                    final AppInfo appInfo = engine.loadApp(appId);
                    if (appInfo != null) {
                        engine.clearConditionalProperty(conditional, appInfo);
                    }
                }
                else {
                    final String appId = conditional.appId;
                    Preconditions.checkNotEmpty(appId);
                    final AppInfo appInfo = engine.loadApp(appId);
                    if (appInfo != null) {
                        engine.setConditionalProperty(conditional, appInfo);
                    }
                }
                return;
            }
            case 10:
            {
                final MeasurementManager manager = (MeasurementManager) this.argument;
                // Must run on the manager's thread after initialization. The Bundle must carry a
                // non-empty "name", or checkNotEmpty throws.
                manager.checkThread();
                manager.checkInitialized();
                final Bundle bundle = (Bundle) this.target;
                final String name = bundle.getString("name");
                Preconditions.checkNotEmpty(name);
                final MeasurementHost host = (MeasurementHost) manager.host;
                // While measurement is disabled, the request is only logged and nothing is sent.
                if (!host.isEnabled()) {
                    final MeasurementLog log = host.log;
                    MeasurementHost.ensureLog(log);
                    log.verbose.log("Conditional property not cleared since app measurement is disabled");
                }
                else {
                    // The property is built with an empty value, which marks it for clearing.
                    final UserProperty property = new UserProperty(0L, null, name, "");
                    final EventParcel expiredEvent;
                    try {
                        final MeasurementUtils utils = host.utils;
                        MeasurementHost.ensureInitialized(utils);
                        // The expired event is built from the bundle's event name, parameters and
                        // creation timestamp.
                        expiredEvent = utils.createEvent(bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"), "",
                                bundle.getLong("creation_timestamp"), 0L, true);
                    }
                    catch (IllegalArgumentException ex) {
                        // If building the expired event fails with IllegalArgumentException, the
                        // request is dropped without logging.
                        return;
                    }
                    // The bundle's "creation_timestamp" is used here as well as for the expired
                    // event, so both carry the same time.
                    final HashSet conditional = new HashSet(bundle.getString("app_id"), "", property, bundle.getLong("creation_timestamp"),
                            bundle.getBoolean("active"), bundle.getString("trigger_event_name"), null,
                            bundle.getLong("trigger_timeout"), null, bundle.getLong("time_to_live"), expiredEvent);
                    host.serviceClient().setConditional(conditional);
                }
                return;
            }
            case 11: {
                ((MeasurementManager) this.argument).setEnabled((Boolean) this.target, true);
                return;
            }
            case 12: {
                // Reaches the manager through the service's host. The manager must be present, on
                // its own thread, and initialized before the interceptor is changed.
                final MeasurementManager manager = ((AppMeasurementDynamiteService) this.argument).a.manager;
                MeasurementHost.ensureManager(manager);
                final PluginBridge interceptor = (PluginBridge) this.target;
                manager.checkThread();
                manager.checkInitialized();
                final PluginBridge current = manager.eventInterceptor;
                // A different interceptor may be installed only while none is set, and setting the
                // same one again is allowed. For example, with A installed, passing B throws
                // IllegalStateException, while passing A or starting from null succeeds.
                if (interceptor != current) {
                    Preconditions.checkState(current == null, "EventInterceptor already set.");
                }
                manager.eventInterceptor = interceptor;
                return;
            }
            case 13: {
                final MeasurementManager manager = (MeasurementManager) this.target;
                manager.checkThread();
                // Runs only on Android R and later. On older releases the trigger list is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    final List<TriggerUri> triggers = (List<TriggerUri>) this.argument;
                    final MeasurementPrefs prefs = ((MeasurementHost) manager.host).prefs;
                    MeasurementHost.ensureInitialized(prefs);
                    final SparseArray timestamps = prefs.triggerTimestamps();
                    for (TriggerUri trigger : triggers) {
                        final int source = trigger.source;
                        // A trigger is queued when its source has no stored timestamp or the
                        // stored one is strictly older. For example, with 100 stored, a trigger at
                        // 100 is skipped and one at 101 is queued.
                        if (!timestamps.contains(source) || (Long) timestamps.get(source) < trigger.timestamp) {
                            manager.pendingTriggers().add(trigger);
                        }
                    }
                    // Flushing happens even when no trigger was queued.
                    manager.flushTriggers();
                }
                return;
            }
            case 14: {
                final MeasurementHost host = (MeasurementHost) ((MeasurementManager) this.target).host;
                final IdentityInfo identity = host.identity();
                final String newId = (String) this.argument;
                final String storedId = identity.storedId;
                // A reset happens only when a previous ID existed and differs. null to "a" does
                // not reset, while "a" to "b" and "a" to null do.
                final boolean changed = storedId != null && !storedId.equals(newId);
                // The new ID is stored before the reset, so it survives the reset call.
                identity.storedId = newId;
                if (changed) {
                    host.identity().reset();
                }
                return;
            }
            case 15:
            {
                final ServiceConnector connector = (ServiceConnector) this.argument;
                // The connecting flag is cleared under the connector's monitor. If the client is
                // already connected, the new service is ignored.
                synchronized (connector) {
                    connector.connecting = false;
                    final ServiceClient client = connector.client;
                    if (!client.isConnected()) {
                        final MeasurementLog log = client.host.log;
                        MeasurementHost.ensureLog(log);
                        log.verbose.log("Connected to service");
                        final MeasurementService service = (MeasurementService) this.target;
                        client.checkThread();
                        // The service is assigned on the client's thread before the availability
                        // callback runs and before pending work is drained.
                        client.service = service;
                        client.onServiceAvailable();
                        client.drainPending();
                    }
                }
                return;
            }
            case 16: {
                final ServiceClient client = ((ServiceConnector) this.argument).client;
                // The service reference is dropped first, so pending work cannot use the failed
                // connection.
                client.service = null;
                // error code 7777: reconnect after a delay
                if (((ConnectionResult) this.target).getErrorCode() == 7777) {
                    // The single-thread scheduler is created lazily and then reused, so repeated
                    // failures do not create more pools.
                    if (client.retryExecutor == null) {
                        client.retryExecutor = Executors.newScheduledThreadPool(1);
                    }
                    // Schedules a DelayedTask built from this same runnable after the delay read
                    // from MeasurementFlags.retryDelay, in milliseconds.
                    client.retryExecutor.schedule(new DelayedTask(this, 20), ((Long) MeasurementFlags.retryDelay.get(null)).longValue(), TimeUnit.MILLISECONDS);
                    return;
                }
                // For any other error code, pending work is drained at once without a service.
                client.drainPending();
                return;
            }
            case 17: {
                final AndroidKeystoreProvider androidKeystoreProvider = (AndroidKeystoreProvider) this.target;
                final JobParameters jobParameters = (JobParameters) this.argument;
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
                ((JobServiceCallbacks) androidKeystoreProvider.service).finishJob(jobParameters);
                return;
            }
            case 18: {
                ((ValueForwarder) this.argument).sink.accept(this.target);
                return;
            }
            case 19: {
                this.enqueueFirst();
                return;
            }
            case 20: {
                ((AdWebView) ((ScriptTarget) this.target).view).webView.evaluateJavascript((String) this.argument, null);
                return;
            }
            case 21: {
                final DragHelper dragHelper = ((SwipeDismissBehavior) this.argument).a;
                // While the drag helper reports that settle() is still true, this runnable reposts
                // itself on the next animation frame. It stops when settle() returns false or
                // there is no helper.
                if (dragHelper != null && dragHelper.settle()) {
                    ((View) this.target).postOnAnimation(this);
                }
                return;
            }
            case 22: {
                final WorkCompletion completion = (WorkCompletion) this.target;
                try {
                    ((Runnable) this.argument).run();
                }
                finally {
                    // complete() runs even if the wrapped runnable throws, and the exception still
                    // propagates afterwards.
                    completion.complete();
                }
                return;
            }
            case 23: {
                final ForegroundRunnable foregroundRunnable = (ForegroundRunnable) this.argument;
                final ResultFuture future = foregroundRunnable.future;
                final ListenableWorker worker = foregroundRunnable.worker;
                final WorkSpecRecord spec = foregroundRunnable.spec;
                try {
                    // Reads the worker's foreground details from the future held in target. Any
                    // throwable from this read or the later steps fails the outer future.
                    final ForegroundDetails details = (ForegroundDetails) ((ResultFuture) this.target).get();
                    // A worker marked important must supply foreground details. A null value
                    // becomes an IllegalStateException that fails the outer future.
                    if (details == null) {
                        throw new IllegalStateException("Worker was marked important (" + spec.name + ") but did not provide ForegroundInfo");
                    }
                    WorkLog.get().debug(ForegroundRunnable.TAG, "Updating notification for " + spec.name);
                    // The worker is marked as running in the foreground before the update task is
                    // submitted.
                    worker.setRunInForeground(true);
                    final ForegroundUpdater updater = foregroundRunnable.updater;
                    final Context context = foregroundRunnable.context;
                    final UUID id = worker.getId();
                    final ResultFuture updateFuture = new ResultFuture();
                    final TaskExecutor taskExecutor = updater.taskExecutor;
                    final ForegroundUpdateTask updateTask = new ForegroundUpdateTask(updater, updateFuture, id, details, context);
                    ((com.squareup.wire.m_2) taskExecutor).o(updateTask);
                    // The outer future completes when the submitted update finishes.
                    future.setFuture(updateFuture);
                }
                catch (Throwable t) {
                    future.setException(t);
                }
                return;
            }
            case 24: {
                this.onServiceConnected();
                return;
            }
            case 25: {
                this.runAndResetOnError();
                return;
            }
            case 26: {
                // argument is the finished LoadTask and target is its result. The status becomes
                // FINISHED on every path.
                final LoadTask loadTask = (LoadTask) this.argument;
                final Object result = this.target;
                // For a cancelled task, the result is dropped. If the loader was waiting on this
                // task's cancellation, that wait is cleared and pending work runs.
                if (loadTask.cancelled.get()) {
                    final TaskLoader loader = loadTask.loader;
                    if (loader.cancellingTask == loadTask) {
                        loader.cancellingTask = null;
                        loader.executePending();
                    }
                }
                else {
                    final TaskLoader loader = loadTask.loader;
                    // A task that is no longer the loader's current one is dropped. The loader is
                    // released only if it was the one being cancelled.
                    if (loader.task != loadTask) {
                        if (loader.cancellingTask == loadTask) {
                            loader.cancellingTask = null;
                            loader.executePending();
                        }
                    }
                    else if (!loader.abandoned) {
                        loader.task = null;
                        final androidx.lifecycle.E_2 observer = loader.observer;
                        if (observer != null) {
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                observer.l(result);
                            }
                            else {
                                observer.i(result);
                            }
                        }
                    }
                }
                loadTask.status = LoadStatus.FINISHED;
                return;
            }
            case 27: {
                final BillingClientImpl billingClientImpl = (BillingClientImpl) this.target;
                final BillingResult obj = (BillingResult) this.argument;
                // The result is delivered with a null second argument when a listener is set.
                // Otherwise the missing listener is only logged.
                if ((ProductDetailsParams) billingClientImpl.broadcasts.listener != null) {
                    ((ProductDetailsParams) billingClientImpl.broadcasts.listener).deliver(obj, null);
                    return;
                }
                com.google.android.gms.internal.play_billing.u_2.h("BillingClient", "No valid listener is set in BroadcastManager");
                return;
            }
            case 28: {
                ((BillingClientImpl) this.target).handleTimeout((CallbackAdapter) this.argument, BillingResults.serviceTimeout,
                        com.google.android.gms.internal.play_billing.d1_2.EXECUTE_ASYNC_TIMEOUT, null);
                return;
            }
            default: {
                final Future future = (Future) this.target;
                // A future that has already finished or been cancelled is left untouched.
                if (!future.isDone() && !future.isCancelled()) {
                    final Runnable onTimeout = (Runnable) this.argument;
                    // cancel(true) interrupts the running task before the optional timeout
                    // callback is run.
                    future.cancel(true);
                    com.google.android.gms.internal.play_billing.u_2.h("BillingClient", "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
                return;
            }
        }
    }
}
