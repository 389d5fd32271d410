/*
 * Adapts one object to many single-method callback interfaces used by Flutter channels, Google
 * Play services tasks, OkHttp, Sentry and others, so one class can be passed wherever any of them
 * is expected. Each instance holds only a target and an integer kind; every override casts target
 * to the type that callback needs and, where one interface serves several uses, switches on kind
 * to pick the branch. No other state is kept between calls. A target whose type does not match the
 * branch chosen fails with a ClassCastException at the cast.
 */
package app.bridge2

import android.app.Activity
import android.os.Build
import android.os.CancellationSignal
import android.util.Log
import android.view.View

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.common.util.concurrent.ListenableFuture
import com.zenbefen.core.libbox.Func
import com.letsgovpn.app.MainActivity

import integrity.IntegrityProvider
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.view.TextureRegistry.SurfaceProducer
import io.sentry.ILogger
import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.ScopeCallback
import io.sentry.android.core.internal.gestures.SentryGestureListener
import io.sentry.android.replay.capture.BufferCaptureStrategy
import io.sentry.android.replay.capture.SessionCaptureStrategy
import io.sentry.flutter.SentryFlutterReplayRecorder
import io.sentry.util.HintUtils

import java.util.Objects
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.EventListener

import z.r0_2

import O7.a_2
import O7.f
import O7.h0_2
import O7.m_2

import state.ErrorCode
import updater.ApkUpdater

/**
 * One callback for many single-method interfaces: `kind` chooses the behaviour, `target` is the
 * object bound to it.
 */
class CallbackAdapter(
    val target: Any?,
    val kind: Int,
) : BasicMessageChannel.MessageHandler<Any?>,
    BasicMessageChannel.Reply<Any?>,
    MethodChannel.MethodCallHandler,
    e.b_2,
    P7.c_2,
    Func,
    EventListener.Factory,
    I.a_2,
    SuccessContinuation<Any?, Any?>,
    OnFailureListener,
    Continuation<Any?, Any?>,
    z.h0_2,
    OnSuccessListener<Any?>,
    OnCompleteListener<Any?>,
    i5.d,
    q2.e_2,
    ScopeCallback,
    HintUtils.SentryHintFallback {

    /**
     * The owner argument is not stored; the producer becomes the target with kind 13.
     */
    constructor(owner: e7.m_2, producer: SurfaceProducer) : this(producer, 13)

    /**
     * Handles the updater method channel; any method name other than the two checked here gets
     * notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val updater = target as ApkUpdater
        val method = call.method
        if (method == "getSupportedAbis") {
            // Build.SUPPORTED_ABIS is ordered by preference, so the list keeps that order.
            val abis = Build.SUPPORTED_ABIS.toList()
            result.success(abis)
            return
        }
        if (method == "installDownloadedApk") {
            // All three arguments are required and the strings must be non-blank; a missing or
            // blank one falls through to INVALID_ARGUMENTS.
            val path = call.argument("path") as String?
            val sha256 = call.argument("sha256") as String?
            val versionCodeNumber = call.argument("versionCode") as Number?
            val versionCode: Long? = versionCodeNumber?.toLong()
            if (path != null && !path.isBlank() && sha256 != null && !sha256.isBlank() && versionCode != null) {
                try {
                    val pending = updater.prepareInstall(versionCode, path, sha256)
                    // From Android O the app needs permission to install unknown apps; below O it
                    // goes straight to the installer.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                        !(updater.activity as MainActivity).packageManager.canRequestPackageInstalls()
                    ) {
                        // The prepared install is kept on the updater while permission is
                        // requested, and the caller learns this from the "permission_requested"
                        // reply instead of an install.
                        updater.pendingInstall = pending
                        updater.requestInstallPermission()
                        result.success("permission_requested")
                        return
                    }
                    updater.startInstaller(pending)
                    result.success("installer_started")
                    return
                } catch (exception: SecurityException) {
                    result.error("UPDATE_REJECTED", exception.message, null)
                } catch (exception: Exception) {
                    result.error("INSTALL_FAILED", exception.message, null)
                }
                return
            }
            result.error("INVALID_ARGUMENTS", "Update metadata is incomplete.", null)
            return
        }
        result.notImplemented()
    }

    /**
     * Kind 14 passes the value to an e7.g_2 target; every other kind treats the target as an
     * L7.Y_2.
     */
    override fun onSuccess(value: Any?) {
        when (kind) {
            14 -> (target as e7.g_2).invoke(value)

            else -> (target as L7.Y_2).invoke(value)
        }
    }

    override fun c(value: Any?) {
        val activity = target as MainActivity
        val activityResult = value as e.a_2
        // A result that arrives while no VPN permission request is pending is ignored.
        if (!activity.awaitingVpnPermission) {
            return
        }
        // Any code other than RESULT_OK counts as a denial and is also reported as an error.
        if (activityResult.a == Activity.RESULT_OK) {
            activity.onVpnPermissionGranted()
            return
        }
        activity.onVpnPermissionDenied()
        activity.reportError(ErrorCode.RequestVPNPermission, null)
    }

    /**
     * Returns true when the view is an instance of any listed class; an empty array gives false.
     */
    @Suppress("UNCHECKED_CAST")
    override fun a(view: View): Boolean = (target as Array<Class<*>>).let { classes ->
        classes.any { it.isInstance(view) }
    }

    /**
     * Kind 28 routes the hint through HintUtils.a with a logger target; every other kind uses
     * HintUtils.b with a nullable consumer.
     */
    override fun accept(hint: Any?, clazz: Class<*>) {
        when (kind) {
            28 -> HintUtils.a(
                target as ILogger,
                hint,
                clazz,
            )

            else -> @Suppress("UNCHECKED_CAST")
            HintUtils.b(
                target as HintUtils.SentryNullableConsumer<Any>,
                hint,
                clazz,
            )
        }
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val api = target as m_2
        @Suppress("UNCHECKED_CAST")
        val args = message as List<Any?>
        // The first list element is the identifier and must be a Long.
        val identifier = args[0] as Long
        val wrapped: List<Any?> = try {
            api.a.instanceManager.a(identifier, h0_2(api))
            // On success the reply is a one-element list holding null.
            listOf(null)
        } catch (exception: Throwable) {
            // Errors become a three-element list: code, message and details, either from the a_2
            // fields or built from the class name, toString and cause plus stack trace. Throwable
            // is caught so every failure is sent back as a reply.
            if (exception is a_2) {
                listOf(exception.a, exception.b, exception.c)
            } else {
                listOf(
                    exception.javaClass.simpleName,
                    exception.toString(),
                    "Cause: ${exception.cause}, Stacktrace: ${Log.getStackTraceString(exception)}",
                )
            }
        }
        reply.reply(wrapped)
    }

    /**
     * The container is ignored; the bound target is returned every time.
     */
    override fun f(container: i5.s_2): Any? = target

    /**
     * The size is set before the surface is read, so the surface should match the requested
     * resolution. Each request gets a new single-thread executor, shut down once the surface is
     * released.
     */
    override fun h(request: r0_2) {
        val producer = target as SurfaceProducer
        // The callback is set before the size and surface are read.
        producer.setCallback(f3.i_2(request, 18))
        val resolution = request.b
        producer.setSize(resolution.width, resolution.height)
        val surface = producer.surface
        val executor = Executors.newSingleThreadExecutor()
        request.a(surface, executor) { E.d(surface, 3).accept(it); executor.shutdown() }
    }

    override fun reply(reply: Any?) {
        when (kind) {
            1 -> {
                // Kinds 1 and 2 differ only in the class name used in the error and the channel
                // text.
                val callback = (target as f).b
                if (reply is List<*>) {
                    // Only lists longer than one element, the error shape built in onMessage, are
                    // turned into an error; a single-element list causes no action.
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        E.i_2.s(a_2(code, message, details), "WebViewPoint", callback)
                    }
                } else {
                    // A reply that is not a list means the channel could not be reached and is
                    // reported as "channel-error".
                    E.i_2.v(
                        callback,
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewPoint.pigeon_newInstance'.",
                        "",
                        "WebViewPoint",
                    )
                }
            }

            else -> {
                val callback = (target as f).b
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        val code = reply[0] as String
                        val message = reply[1] as String
                        val details = reply[2] as String?
                        E.i_2.s(a_2(code, message, details), "X509Certificate", callback)
                    }
                } else {
                    E.i_2.v(
                        callback,
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.X509Certificate.pigeon_newInstance'.",
                        "",
                        "X509Certificate",
                    )
                }
            }
        }
    }

    override fun invoke() {
        (target as CancellationSignal).cancel()
    }

    /**
     * The same listener instance is returned for every call.
     */
    override fun create(call: Call): EventListener = target as EventListener

    /**
     * The target is closed whether the task succeeded or failed.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as F6.d).close()
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(value: Any?): Task<Any?> {
        when (kind) {
            // Kind 9 stores a new token, schedules its next refresh, notifies listeners and
            // returns the token as a completed task.
            9 -> {
                val appCheck = target as b5.c_2
                val token = value as b5.b_2
                appCheck.i.execute(P0.c_2(6, appCheck, token))
                appCheck.m = token
                val refreshManager = appCheck.f
                val currentToken: b5.b_2 = if (token is b5.b_2) {
                    token
                } else {
                    b5.b_2.b(token.a)
                }
                // Next refresh: after half the lifetime plus 5 minutes, at the latest 1 minute before
                // expiry.
                refreshManager.e = currentToken.b + (currentToken.c * 0.5).toLong() + 300000L
                val nextRefresh = refreshManager.e
                val receivedAt = currentToken.b
                val expiresIn = currentToken.c
                if (nextRefresh > receivedAt + expiresIn) {
                    refreshManager.e = receivedAt + expiresIn - 60000L
                }
                if (refreshManager.b()) {
                    val refresher = refreshManager.a
                    val refreshAt = refreshManager.e
                    // The refresher receives a delay in milliseconds from now, not an absolute
                    // time.
                    refresher.b(refreshAt - System.currentTimeMillis())
                }
                for (listener in appCheck.d as ArrayList<A7.k_2>) {
                    val sink = listener.a
                    val map = HashMap<String, Any?>()
                    // Each listener gets its own map holding the token string under "token".
                    map["token"] = token.a
                    sink.b(map)
                }
                Preconditions.checkNotNull(token)
                Preconditions.checkNotEmpty(token.a)
                val iterator = appCheck.c.iterator()
                if (iterator.hasNext()) {
                    throw E.i_2.h(iterator)
                }
                return Tasks.forResult<Any?>(token)
            }

            // Kind 12 ignores the value and returns the target as an already completed task.
            12 -> return Tasks.forResult<Any?>(target as e6.f)

            else -> {
                val provider = target as IntegrityProvider
                val nonceResponse = value as f5.a_2
                // The other kinds request a Play Integrity token with the provider's cloud project
                // number and the nonce from the previous step.
                return provider.b.requestIntegrityToken(
                    IntegrityTokenRequest.builder()
                        .setCloudProjectNumber(provider.a.toLong())
                        .setNonce(nonceResponse.a)
                        .build(),
                ) as Task<Any?>
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            // Kind 11 ignores the task argument and returns the result of the bound task.
            11 -> return (target as Task<*>).result as e6.p_2

            else -> {
                val provider = target as h5.c_2
                val tokenTask: Task<String>
                if (task.isSuccessful) {
                    // On success the reCAPTCHA client runs the action held in provider.a.
                    tokenTask = (task.result as RecaptchaTasksClient).executeTask(provider.a)
                } else {
                    Log.w("rCEAppCheckProvider", "Recaptcha task failed", task.exception)
                    val exception = task.exception
                    Objects.requireNonNull(exception)
                    // On failure the same exception is passed on as a failed task, so the chain
                    // fails rather than continuing.
                    tokenTask = Tasks.forException(exception!!)
                }
                return tokenTask
            }
        }
    }

    override fun apply(value: Any?): ListenableFuture<*> = (target as F8.c_2).let { factory ->
        factory.invoke(value) as ListenableFuture<*>
    }

    /**
     * Encodes the session event, logs its type and returns the encoded text as UTF-8 bytes.
     */
    override fun apply_2(value: Any?): Any {
        val event = value as i6.M_2
        val encoded = i6.N_2.b.d(event)
        Log.d("FirebaseSessions", "Session Event Type: " + event.a.name)
        return encoded.toByteArray(Charsets.UTF_8)
    }

    override fun onFailure(exception: Exception) {
        when (kind) {
            10 -> {
                val refresher = target as b5.d
                refresher.a()
                // Backoff: 30 s, then doubled up to at most 960 s.
                refresher.e = if (refresher.e == -1L) {
                    30L
                } else if (refresher.e * 2L < 960L) {
                    refresher.e * 2L
                } else {
                    960L
                }
                // The scheduled retry's future is kept in refresher.d.
                refresher.d = refresher.c.schedule(E.f(refresher, 23), refresher.e, TimeUnit.SECONDS)
            }

            else -> {
                val callback = target as l8.l_2
                val localizedMessage = exception.localizedMessage
                // A null localized message falls back to toString, so the callback always gets
                // text.
                callback.invoke(localizedMessage ?: exception.toString())
            }
        }
    }

    /**
     * Kinds 23 to 26 pick the Sentry gesture or replay handler for the scope; any other kind
     * updates the replay recorder through the bound reference.
     */
    override fun run(scope: IScope) {
        when (kind) {
            23 -> SentryGestureListener.e(target as SentryGestureListener, scope)
            24 -> @Suppress("UNCHECKED_CAST")
            SentryGestureListener.d(target as Array<ITransaction>, scope)
            25 -> BufferCaptureStrategy.c(target as BufferCaptureStrategy, scope)
            26 -> SessionCaptureStrategy.d(target as SessionCaptureStrategy, scope)
            else -> SentryFlutterReplayRecorder.a(target as kotlin.jvm.internal.Ref.ObjectRef<Any?>, scope)
        }
    }
}
