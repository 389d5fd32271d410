/*
 * Runs the VPN and proxy service flows end to end in Robolectric. Method calls are sent on the
 * service and platform channels through the engine's Dart-side messenger, while the test does
 * Android's part: answering binds, handing over started-service intents and returning consent
 * results. listen subscribes to the status, alerts and logs event channels and collects what they
 * emit. send and call post method calls, and settle pumps the main looper until a condition holds.
 * A start needs this order: serve so the bind connects, then setup, then start, then deliverStart.
 * The status list is the main record the assertions compare against.
 */
package app.ipc

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Looper
import android.util.Base64
import com.letsgovpn.app.Application
import com.letsgovpn.app.MainActivity
import com.zenbefen.core.mobile.Mobile
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowVpnService
import org.robolectric.util.ReflectionHelpers
import service.CoreController
import service.ProxyService
import service.VpnTunnelService
import settings.Settings
import state.ServiceStatus
import java.io.File

/** The VPN service jobs, driven as the Dart side would through the engine's messenger; the test plays Android's part. */
@RunWith(RobolectricTestRunner::class)
class VpnServiceTest {
    /**
     * A getter, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity
    private lateinit var dart: BinaryMessenger
    /**
     * Every service built by serve, destroyed after each test so no service survives into the
     * next.
     */
    private val services = mutableListOf<ServiceController<out Service>>()
    /**
     * Status names in arrival order; tests compare the last few entries.
     */
    private val status = mutableListOf<String>()
    private val alerts = mutableListOf<Map<*, *>>()

    @Before
    fun launch() {
        // These statics and the VPN prepare result persist across tests, so each test resets them.
        // A null prepare result means no consent is needed.
        ServiceState.currentMode = null
        ServiceLock.clear()
        ShadowVpnService.setPrepareResult(null)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        dart = activity.flutterEngine!!.dartExecutor.dartSide
        // Both listeners are subscribed before any call, so no status change or alert is missed.
        listen("com.letsgovpn.app/service.status") { status += (it as Map<*, *>)["status"] as String }
        listen("com.letsgovpn.app/service.alerts") { alerts += it as Map<*, *> }
    }

    @After
    fun shutDown() = services.forEach { it.destroy() }

    private fun listen(channel: String, onEvent: (Any?) -> Unit) {
        // Each event arrives as a list whose first element is the payload; a null message is
        // ignored.
        dart.setMessageHandler(channel) { message, _ -> (message as List<*>?)?.let { onEvent(it[0]) } }
        dart.send(channel, MethodCall("listen", null))
    }

    /**
     * A sentinel distinct from null, because null is itself a valid reply and means not
     * implemented.
     */
    private object NoReply

    /**
     * Returns a reader instead of the value, so a caller can keep driving the service and check
     * the reply later.
     */
    private fun send(method: String, args: Any? = null, channel: String = MainActivity.SERVICE_CHANNEL): () -> Any? {
        var reply: Any? = NoReply
        dart.send(channel, MethodCall(method, args)) { reply = it }
        return { reply }
    }

    /** The reply envelope: [result], [code, message, details], or null when not implemented. */
    private fun call(method: String, args: Any? = null, channel: String = MainActivity.SERVICE_CHANNEL): List<*>? {
        val reply = send(method, args, channel)
        // Waits for any reply, including null, which the sentinel comparison tells apart from no
        // reply yet.
        settle { reply() !== NoReply }
        return reply() as List<*>?
    }

    private fun settle(until: () -> Boolean) {
        // Up to 400 rounds with 10 ms sleeps, about 4 s plus idle time. The sleeps let background
        // threads make progress between drains.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /**
     * The default config path is a freshly written "{}" file; a null path is stored as an empty
     * string.
     */
    private fun setup(mode: String, configPath: String? = File(app.filesDir, "config.json").apply { writeText("{}") }.path) {
        Settings.preferences().edit().putString("flutter.service-mode", mode).putString("flutter.config_path", configPath ?: "")
            .putString("flutter.active_profile_name", "Home").apply()
        val dirs = listOf("base_dir", "working_dir", "tmp_dir").associateWith { File(app.filesDir, it).path }
        // Setup answers [true] for the three folders plus gRPC port 17078, the port later seen in
        // the core's listen address.
        assertEquals(listOf(true), call("setup", dirs + ("grpc_port" to 17078)))
    }

    /** Android's part: the service exists and answers a bind with its binder. */
    private fun <T : Service> serve(cls: Class<T>) = Robolectric.buildService(cls).create().also {
        services += it
        // A bind to cls is answered with the service's own binder, so the app's bindService
        // connects without a real system.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, cls), it.get().onBind(Intent()))
    }

    /** Android's part: hands the start that the app asked for to the service (the bind is done already). */
    private fun deliverStart(service: ServiceController<*>) {
        // The next start must target this service. The queue is cleared so later peeks only see
        // new starts, then onStartCommand runs with flags 0 and startId 1.
        val intent = shadowOf(app).nextStartedService
        assertEquals(service.get().javaClass.name, intent.component!!.className)
        shadowOf(app).clearStartedServices()
        service.withIntent(intent).startCommand(0, 1)
    }

    private fun startProxy(configPath: String? = File(app.filesDir, "config.json").apply { writeText("{}") }.path) =
        serve(ProxyService::class.java).also {
            // serve has already registered the binder before setup and start, so the bind can
            // connect; the start is delivered last.
            setup("proxy", configPath)
            assertEquals(listOf(true), call("start"))
            deliverStart(it)
        }

    /**
     * Waits until the latest status, not just any status, is Started.
     */
    private fun started() = settle { status.lastOrNull() == "Started" }

    @Test
    fun appStartAttachesEveryChannel() {
        assertSame(app, Application.instance)
        assertSame(activity, MainActivity.instance)
        val served = activity.flutterEngine!!.dartExecutor.servedChannels
        for (name in listOf("service", "service.status", "service.alerts", "service.logs", "platform", "updater")) {
            // The channel name is the failure message, so a failure names the missing channel.
            assertTrue(name, "com.letsgovpn.app/$name" in served)
        }
        assertTrue("dev.flutter.pigeon.firebase_app_check_platform_interface.FirebaseAppCheckHostApi.activate" in served)
    }

    @Test
    fun setupStoresWhatTheServiceReads() {
        setup("proxy")
        assertEquals(File(app.filesDir, "working_dir").path, Settings.preferences().getString("working_dir", null))
        assertEquals(17078, Settings.preferences().getInt("grpc_port", 0))
        assertTrue(activity.serviceReady)
        // Setup without the other folders and the port is refused; the error code is the first
        // element of the envelope.
        assertEquals("INVALID_ARGUMENTS", call("setup", mapOf("base_dir" to "/x"))!![0])
    }

    @Test
    fun proxyStartNeedsNoConsentAndStreamsStartingThenStarted() {
        startProxy()
        started()
        assertEquals(listOf("Starting", "Started"), status.takeLast(2))
        // Proxy mode launches no consent activity.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        // The core listens on the gRPC port that setup stored.
        assertTrue(Mobile.options!!.listen.endsWith(":17078"))
    }

    @Test
    fun vpnStartAsksConsentAndGrantingStartsTheService() {
        val consent = Intent("android.net.vpn.CONSENT")
        ShadowVpnService.setPrepareResult(consent)
        val vpn = serve(VpnTunnelService::class.java)
        setup("vpn")
        // When consent is needed, start answers [false] and the service is not started until the
        // consent result comes back.
        assertEquals(listOf(false), call("start"))
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(consent.action, asked.intent.action)
        // Clearing the prepare result before granting makes any further prepare check report
        // consent as given.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null)
        // The start follows the consent result asynchronously, so the test waits for it to be
        // queued.
        settle { shadowOf(app).peekNextStartedService() != null }
        deliverStart(vpn)
        started()
        assertEquals(listOf("Starting", "Started"), status.takeLast(2))
    }

    @Test
    fun denyingConsentSendsRequestVpnPermissionAlert() {
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.CONSENT"))
        setup("vpn")
        call("start")
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        settle { alerts.isNotEmpty() }
        // Refusing consent gives an alert carrying Stopped and RequestVPNPermission, with no
        // message key.
        assertEquals(mapOf("status" to "Stopped", "alert" to "RequestVPNPermission"), alerts.last())
        assertFalse(activity.pendingStart)
        // No pending start remains and no service start was requested.
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun stopEndsStopped() {
        val proxy = startProxy()
        started()
        // stop answers [true] at once; the status changes follow afterwards.
        assertEquals(listOf(true), call("stop"))
        settle { status.last() == "Stopped" }
        assertEquals(listOf("Started", "Stopping", "Stopped"), status.takeLast(3))
        assertTrue(shadowOf(proxy.get()).isStoppedBySelf)
        // The service stopped itself and the core reports it is no longer running.
        assertFalse(Mobile.running)
    }

    @Test
    fun restartEndsStarted() {
        val proxy = startProxy()
        started()
        // The reply is not awaited here, because the new start must be delivered before the
        // restart can finish.
        val reply = send("restart")
        settle { shadowOf(app).peekNextStartedService() != null }
        deliverStart(proxy)
        settle { reply() !== NoReply && status.last() == "Started" }
        assertEquals(listOf(true), reply())
        assertEquals(listOf("Started", "Stopping", "Stopped", "Starting", "Started"), status.takeLast(5))
    }

    @Test
    fun grpcKeys() {
        // Clearing the static key makes the first request fail with "core is not set up" and null
        // details.
        ReflectionHelpers.setStaticField(Mobile::class.java, "serverPublicKey", null)
        assertEquals(listOf("GET_SERVER_PUBLIC_KEY_FAILED", "core is not set up", null), call("get_grpc_server_public_key"))
        startProxy()
        started()
        assertArrayEquals(Mobile.getServerPublicKey(), call("get_grpc_server_public_key")!![0] as ByteArray)
        val key = byteArrayOf(1, 2, 3, 4)
        // Adding a client key answers [""]. The key is stored Base64 with DEFAULT flags, which
        // include a line terminator.
        assertEquals(listOf(""), call("add_grpc_client_public_key", mapOf("clientPublicKey" to key)))
        assertEquals(Base64.encodeToString(key, Base64.DEFAULT), Settings.preferences().getString("grpc_flutter_public_key", null))
    }

    @Test
    fun blankConfigPathEndsStoppedWithEmptyConfiguration() {
        // A blank config path ends in an EmptyConfiguration alert, and Started is never streamed.
        startProxy(configPath = null)
        settle { alerts.isNotEmpty() && status.last() == "Stopped" }
        assertEquals("EmptyConfiguration", alerts.last()["alert"])
        assertFalse("Started" in status)
    }

    @Test
    fun coreSetupFailureEndsStoppedWithCreateService() {
        val proxy = serve(ProxyService::class.java)
        setup("proxy")
        // Port 0, set after setup, is what makes the core setup fail in this test.
        Settings.preferences().edit().putInt("grpc_port", 0).apply()
        call("start")
        deliverStart(proxy)
        settle { alerts.isNotEmpty() && status.last() == "Stopped" }
        assertEquals("CreateService", alerts.last()["alert"])
    }

    @Test
    fun unauthorizedManagedStartIsRefused() {
        // A managed start is flagged with a stored digest that the test's config is expected not
        // to satisfy.
        Settings.preferences().edit().putBoolean("flutter.managed_start", true)
            .putString("managed_start_config_digest", "00").apply()
        val proxy = startProxy()
        // After the refusal the service has stopped itself, the managed flag and digest are
        // cleared, and Starting never appears.
        assertTrue(shadowOf(proxy.get()).isStoppedBySelf)
        assertFalse(Settings.isManagedStart())
        assertNull(Settings.preferences().getString("managed_start_config_digest", null))
        assertFalse("Starting" in status)
    }

    @Test
    fun logsStreamAndAlertsReplay() {
        val logs = mutableListOf<Any?>()
        listen("com.letsgovpn.app/service.logs") { logs += it }
        startProxy()
        started()
        // Waits for a core log line before reporting an error, so the service is fully up.
        settle { logs.any { it.toString().startsWith("core set up") } }
        activity.reportError(state.ErrorCode.StartService, "boom")
        val late = mutableListOf<Any?>()
        // A listener subscribed after the error still receives it first, so alerts are replayed to
        // late subscribers.
        listen("com.letsgovpn.app/service.alerts") { late += it }
        assertEquals(mapOf("status" to "Stopped", "alert" to "StartService", "message" to "boom"), late.first())
    }

    @Test
    fun platformMethods() {
        val channel = MainActivity.PLATFORM_CHANNEL
        // The icon is set so get_package_icon has a drawable to turn into bytes.
        shadowOf(app.packageManager).setApplicationIcon(app.packageName, ColorDrawable(Color.RED))
        assertEquals(listOf(false), call("is_ignoring_battery_optimizations", channel = channel))
        assertEquals(listOf(true), call("request_ignore_battery_optimizations", channel = channel))
        // Requesting the exemption answers [true] and opens a settings screen for this package's
        // "package:" URI.
        assertEquals("package:" + app.packageName, shadowOf(activity).nextStartedActivity.dataString)
        val packages = call("get_installed_packages", channel = channel)!![0] as List<*>
        assertTrue(packages.any { (it as Map<*, *>)["package_name"] == app.packageName })
        assertTrue((call("get_package_icon", mapOf("package_name" to app.packageName), channel)!![0] as ByteArray).isNotEmpty())
        // An unknown package is reported with the error code NOT_FOUND.
        assertEquals("NOT_FOUND", call("get_package_icon", mapOf("package_name" to "no.such"), channel)!![0])
        // An unknown method gives a null envelope, which means not implemented.
        assertNull(call("no_such_method", channel = channel))
    }

    @Test
    fun binderReportsStatusAndTellsRegisteredCallbacks() {
        val proxyService = serve(ProxyService::class.java)
        // The proxy talks to the binder directly, with no bindService involved.
        val api = ServiceProxy().apply { remote = proxyService.get().onBind(Intent()) }
        // Before any start, the binder reports the Stopped ordinal.
        assertEquals(ServiceStatus.Stopped.ordinal, api.status)
        val seen = mutableListOf<Int>()
        var configs = 0
        val callback = object : ServiceCallbackStub() {
            override fun onStateChanged(state: Int) { seen += state }
            override fun onEvent(id: Int, json: String) {}
            override fun onConfigUpdated() { configs++ }
        }
        api.registerCallback(callback)
        setup("proxy")
        call("start")
        deliverStart(proxyService)
        started()
        assertEquals(listOf(ServiceStatus.Starting.ordinal, ServiceStatus.Started.ordinal), seen)
        // One config update arrives during the start.
        assertEquals(1, configs)
        assertEquals(ServiceStatus.Started.ordinal, api.status)
        api.unregisterCallback(callback)
        call("stop")
        settle { status.last() == "Stopped" }
        // Once unregistered, the callback sees none of the stop's states, so its count stays at
        // two.
        assertEquals(2, seen.size)
    }

    @Test
    fun networkChangesReachTheRunningService() {
        val proxy = startProxy()
        started()
        val core = proxy.get().box.coreController as CoreController
        val network = ShadowNetwork.newInstance(77)
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Waits until the running service has registered its network callbacks.
        settle { connectivity.networkCallbacks.isNotEmpty() }
        val callbacks = connectivity.networkCallbacks
        callbacks.forEach { it.onAvailable(network) }
        // The core's default network follows onAvailable and then clears on onLost.
        settle { core.defaultNetwork == network }
        callbacks.forEach { it.onLost(network) }
        settle { core.defaultNetwork == null }
    }

    @Test
    fun notificationShowsProfileAndItsStopActionStops() {
        val proxy = startProxy()
        started()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Waits until notification 1 carries its text, since the profile name is filled in after
        // the start.
        settle { notifications.getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT) != null }
        val shown = notifications.getNotification(1)
        assertEquals("Example Tunnel", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Home", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The first action of the foreground notification is Stop, and sending its PendingIntent
        // stops the service.
        val stop = shadowOf(proxy.get()).lastForegroundNotification.actions[0]
        assertEquals("Stop", stop.title.toString())
        stop.actionIntent.send()
        settle { status.last() == "Stopped" }
    }
}
