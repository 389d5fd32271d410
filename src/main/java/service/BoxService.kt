/*
 * Runs a foreground service that sets up and starts a native core from a profile config, and
 * tracks its lifecycle through one shared StatusLiveData that moves through Stopped, Starting,
 * Started, Stopping and back to Stopped. tryStart runs its gates on the caller's thread: the
 * current status, Settings permission and managed-start authorization. It then registers the close
 * receiver and hands off to startCoreSuspend on the IO dispatcher, which switches to Main for the
 * notification and profile steps. Any failure goes through publishState and sendState to an alert
 * and then to stop(), which unregisters the receiver and launches stopCore to shut the core and
 * leave the foreground. The same class also implements Zl, whose g and zzb read the same fields
 * under other types.
 */
package service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.dispatch.SwitchingSupplier
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.internal.ads.AN
import com.google.android.gms.internal.ads.Hk
import com.google.android.gms.internal.ads.Xl
import com.google.android.gms.internal.ads.Zl
import com.google.android.gms.internal.ads.fg
import com.google.android.gms.internal.ads.gc
import com.google.android.gms.internal.ads.hu
import com.google.android.gms.internal.ads.ii
import com.google.android.gms.internal.ads.lq
import com.google.android.gms.internal.ads.nh
import com.google.android.gms.internal.ads.so
import com.google.android.gms.internal.ads.su
import com.zenbefen.core.libbox.Libbox
import com.zenbefen.core.libbox.PlatformInterface
import com.zenbefen.core.mobile.Mobile
import com.zenbefen.core.mobile.SetupOptions
import state.ErrorCode
import state.ServiceStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import receiver.ActionReceiver
import settings.Settings
import utils.StatusLiveData
import java.io.File
import java.security.MessageDigest

/**
 * Every field is typed Any and cast where it is used. The first constructor's values only fit the
 * lifecycle methods, and the second's only fit g and zzb, so a mismatched call throws
 * ClassCastException.
 */
class BoxService : Zl {

    /**
     * Read from preferences at start and shown as the notification text in runCore.
     */
    var activeProfileName: Any
    /**
     * Pairs registerReceiver in tryStart with unregisterReceiver in stop; unregistering a receiver
     * that was never registered throws IllegalArgumentException.
     */
    var receiverRegistered = false
    val stateHolder: Any
    val statusHolder: Any
    val coreController: Any
    val closeReceiver: Any
    val service: Any
    val platformService: Any
    var configOptions: Any? = null

    companion object {
        /**
         * Set true once runCore shows the profile notification and false in stopCore; shared by
         * all instances.
         */
        var running = false
        var baseDir: File? = null
    }

    /**
     * Runs on the IO dispatcher. Each early return and any thrown exception goes through
     * publishState, which ends in stop(), so a failed start does not stay in Starting.
     */
    private suspend fun startCoreSuspend(service: BoxService) {
        with(service) {
            try {
                (stateHolder as StatusLiveData).postStatus(ServiceStatus.Starting)
                Log.d("A/BoxService", "starting service")
                // Goes foreground before any check that can fail, so a later stop() always has a
                // foreground notification to remove.
                withContext(Dispatchers.Main) {
                    prepareService(service)
                }
                if (Settings.configPath().isBlank()) {
                    publishState(ErrorCode.EmptyConfiguration, null)
                    return
                }

                // A pending core start combined with a managed start is refused. The flag is
                // cleared so the next start does not hit the same refusal, and the user gets the
                // StartService alert.
                if (Settings.preferences()
                        .getBoolean(
                            "flutter.starting_core_on_starting_service", false
                        ) && Settings.isManagedStart()
                ) {
                    Settings.setStartCoreOnStartService(false)
                    publishState(
                        ErrorCode.StartService,
                        "Open Sample Tunnel to refresh this managed route before connecting."
                    )
                    return
                }

                // The default makes getString non-null here, so the !! does not throw for a
                // missing key.
                activeProfileName = Settings.preferences().getString("flutter.active_profile_name", "")!!

                withContext(Dispatchers.Main) {
                    // A missing profile file throws inside loadProfile and is caught below as
                    // StartService.
                    loadProfile(service)
                }

                CoreInitializer.initialize()
                // The limit stays on unless the disable flag is true, hence the negation.
                Libbox.setMemoryLimit(!Settings.preferences().getBoolean("flutter.disable_memory_limit", false))

                // Setup failures report CreateService, which keeps them apart from the
                // StartService errors of the outer catch.
                try {
                    val setupOptions = SetupOptions()
                    // Each directory falls back to "./" when its key is missing.
                    setupOptions.basePath = Settings.preferences().getString("base_dir", "./")!!
                    setupOptions.workingDir = Settings.preferences().getString("working_dir", "./")!!
                    setupOptions.tempDir = Settings.preferences().getString("tmp_dir", "./")!!
                    setupOptions.fixAndroidStack = DeviceQuirks.fixAndroidStack
                    setupOptions.mode = 4L
                    setupOptions.listen = "127.0.0.1:" + Settings.preferences().getInt("grpc_port", 17078)
                    setupOptions.secret = ""
                    setupOptions.debug = Settings.preferences().getBoolean("flutter.debug_mode", false)
                    Mobile.setup(setupOptions, platformService as PlatformInterface)
                } catch (e: Exception) {
                    publishState(ErrorCode.CreateService, e.message)
                    return
                }

                (stateHolder as StatusLiveData).postStatus(ServiceStatus.Started)

                // Reaching here with the flag set means it wasn't paired with a managed start,
                // because that case returned above. It is cleared first so it applies to this
                // start only.
                if (Settings.preferences().getBoolean("flutter.starting_core_on_starting_service", false)) {
                    Settings.setStartCoreOnStartService(false)
                    Mobile.start("", "")
                }

                withContext(Dispatchers.Main) {
                    // The notification is updated and running set before coreController starts.
                    runCore(service)
                }
                (coreController as CoreController).start()
            } catch (e: Exception) {
                publishState(ErrorCode.StartService, e.message)
            }
        }
    }

    // Goes foreground with the service notification (SwitchingSupplier kind 1) in its "service" channel.
    private suspend fun prepareService(service: BoxService) = with(service) {
        val context = this.service as Service
        // Notification channels exist only from API 26, so older versions skip creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)!!
                .createNotificationChannel(NotificationChannel("service", "Service", NotificationManager.IMPORTANCE_LOW))
        }
        // Uses notification id 1, the same id runCore passes to notify, so that update replaces
        // this notification instead of adding a second one.
        context.startForeground(1, (SwitchingSupplier(ServiceContext(context), 1).invoke() as NotificationCompat.Builder).build())
    }

    // Reads the profile's config; a missing file throws, and the start ends with StartService.
    private suspend fun loadProfile(service: BoxService) = with(service) {
        // configOptions ends up holding the whole file text, and statusHolder is told only after
        // it is set.
        val file = File(Settings.configPath())
        if (!file.isFile) throw IllegalStateException("profile not found: ${file.path}")
        configOptions = file.readText()
        (statusHolder as StatusObserver).configUpdated()
    }

    // The core runs: the notification names the active profile.
    private suspend fun runCore(service: BoxService) = with(service) {
        running = true
        val context = this.service as Service
        val builder = SwitchingSupplier(ServiceContext(context), 1).invoke() as NotificationCompat.Builder
        // With an empty profile name the notification shows empty content text.
        context.getSystemService(NotificationManager::class.java)!!.notify(1, builder.setContentText(activeProfileName as String).build())
    }

    // Stops the core, leaves the foreground and ends in Stopped.
    private suspend fun stopCore(service: BoxService) = with(service) {
        // A failing core stop is only logged, so the service still reaches Stopped.
        runCatching { Mobile.stop() }.onFailure { Log.w("A/BoxService", "core stop: ${it.message}") }
        running = false
        Settings.setServiceEnabled(false)
        // Foreground removal, the status change and stopSelf run on the main thread.
        withContext(Dispatchers.Main) {
            val context = this@with.service as Service
            // STOP_FOREGROUND_REMOVE also removes the notification.
            context.stopForeground(Service.STOP_FOREGROUND_REMOVE)
            (stateHolder as StatusLiveData).setStatus(ServiceStatus.Stopped)
            context.stopSelf()
        }
    }

    // Passes the error to the app's alerts (binder onEvent), then stops.
    private suspend fun sendState(service: BoxService, errorCode: ErrorCode, message: String?) =
        with(service) {
            Log.w("A/BoxService", "start failed: $errorCode $message")
            (statusHolder as StatusObserver).alert(errorCode, message)
            // stop() returns at once if the status is already Stopped.
            stop()
        }

    /**
     * Does nothing unless the status is Stopped, so calls during Starting, Started or Stopping are
     * ignored.
     */
    fun tryStart() {
        if ((stateHolder as StatusLiveData).current() != ServiceStatus.Stopped) return
        // When starting isn't allowed, both flags are cleared so nothing retries the start
        // automatically, and the service stops itself.
        if (!Settings.canStartService(service as Service)) {
            Settings.setServiceEnabled(false)
            Settings.setStartCoreOnStartService(false)
            (service as Service).stopSelf()
            return
        }
        val context = service as Service
        // A managed start needs the authorized config path, an unexpired authorization and a matching file digest
        val isManagedStartAuthorized = synchronized(Settings) {
            if (!Settings.isManagedStart()) {
                Settings.clearManagedStart()
                true
            } else {
                val authorized = try {
                    // canonicalFile resolves ".." and symbolic links, so authorizedPath must equal
                    // the resolved absolute path.
                    val expected = File(Settings.configPath()).canonicalFile
                    val authorizedPath = Settings.preferences().getString("managed_start_config_path", "")!!
                    val authorizedDigest = Settings.preferences().getString("managed_start_config_digest", "")!!
                    val authorizedUntil =
                        Settings.preferences().getLong("managed_start_authorized_until", -1L)
                    // MessageDigest.isEqual compares the bytes in time that doesn't depend on
                    // where they first differ.
                    val digestMatches = expected.isFile &&
                        authorizedDigest.isNotBlank() &&
                        MessageDigest.isEqual(
                            authorizedDigest.toByteArray(Charsets.UTF_8),
                            Settings.fileDigest(expected).toByteArray(Charsets.UTF_8)
                        )
                    authorizedUntil > System.currentTimeMillis() &&
                        authorizedPath.isNotBlank() &&
                        authorizedPath == expected.path &&
                        digestMatches && Settings.verifyManagedConfig(context, expected.path)
                } catch (e: Exception) {
                    false
                }
                // The keys are cleared whether or not the check passed, so one authorization
                // covers a single start attempt.
                Settings.clearManagedStart()
                authorized
            }
        }
        // Refusal mirrors the canStartService path: both flags are cleared and the service stops
        // itself.
        if (!isManagedStartAuthorized) {
            Settings.setServiceEnabled(false)
            Settings.setStartCoreOnStartService(false)
            (service as Service).stopSelf()
            return
        }
        (stateHolder as StatusLiveData).setStatus(ServiceStatus.Starting)
        // Guarded so that repeated starts don't register the same receiver twice.
        if (!receiverRegistered) {
            ContextCompat.registerReceiver(service as Service, closeReceiver as ActionReceiver, IntentFilter().apply {
                addAction("com.letsgovpn.app.SERVICE_CLOSE")
                addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
            }, ContextCompat.RECEIVER_NOT_EXPORTED)
            receiverRegistered = true
        }
        // tryStart returns right away, and the start continues on the IO dispatcher.
        GlobalScope.launch(Dispatchers.IO) {
            startCoreSuspend(this@BoxService)
        }
    }

    /**
     * Marks the service disabled, then alerts and stops on the main thread.
     */
    suspend fun publishState(code: ErrorCode, message: String?) {
        Settings.setServiceEnabled(false)
        withContext(Dispatchers.Main) {
            sendState(this@BoxService, code, message)
        }
    }

    /**
     * Sets Stopping synchronously, so a tryStart during shutdown finds a status other than Stopped
     * and returns.
     */
    fun stop() {
        if ((stateHolder as StatusLiveData).current() == ServiceStatus.Stopped) return
        (stateHolder as StatusLiveData).setStatus(ServiceStatus.Stopping)
        if (receiverRegistered) {
            (service as Service).unregisterReceiver(closeReceiver as ActionReceiver)
            receiverRegistered = false
        }
        (coreController as CoreController).stop()
        GlobalScope.launch(Dispatchers.IO) {
            stopCore(this@BoxService)
        }

    }

    /**
     * The status starts as Stopped, which lets the first tryStart pass its status check.
     * platformInterface must also be a Service, or the cast throws.
     */
    constructor(service: Service, platformInterface: PlatformInterface) {
        this.service = service
        platformService = platformInterface as Service
        stateHolder = StatusLiveData(ServiceStatus.Stopped)
        statusHolder = StatusObserver(stateHolder as StatusLiveData)
        coreController = CoreController(stateHolder as StatusLiveData, service)
        closeReceiver = ActionReceiver(this, 4)
        activeProfileName = ""
    }

    /**
     * Stores each argument unchanged in the matching field; g and zzb cast the fields back to
     * these types.
     */
    constructor(
        service: P2.a_2,
        platformInterface: fg,
        configOptions: hu,
        stateHolder: nh,
        statusHolder: su,
        receiverRegistered: Boolean,
        coreController: gc,
        closeReceiver: lq,
        activeProfileName: so
    ) {
        this.service = service
        this.platformService = platformInterface
        this.configOptions = configOptions
        this.stateHolder = stateHolder
        this.statusHolder = statusHolder
        this.receiverRegistered = receiverRegistered
        this.coreController = coreController
        this.closeReceiver = closeReceiver
        this.activeProfileName = activeProfileName
    }


    /**
     * The three values derived from coreController are read only when receiverRegistered is true.
     * Otherwise they default to true, false and 0.0f, and they are passed with adConfig.O to
     * K2.g_2.
     */
    override fun g(
        adShowWithPermissionInfo: Boolean, context: Context?, callback: Hk?
    ) {
        val adTargeting = statusHolder as su
        val overlaySettings = coreController as gc
        val adComponent = AN.I(platformService as fg) as ii
        val adHost = stateHolder as nh
        adHost.B0(true)
        val registered = receiverRegistered
        val allowed = if (registered) overlaySettings.a(true) else true
        // b and c are each read under a separate lock on coreController, so another thread can
        // change them between the two reads.
        val active = if (registered) synchronized(overlaySettings) { overlaySettings.b } else false
        val level = if (registered) synchronized(overlaySettings) { overlaySettings.c } else 0.0f
        val adConfig = configOptions as hu
        val overlayParams = K2.g_2(allowed, true, active, level, adShowWithPermissionInfo, adConfig.O, false)
        // The callback's m1 runs before the overlay parcel is built.
        callback?.m1()
        val overlayClient = adComponent.i1.zzb() as Xl
        var orientation = adConfig.Q
        // UNSPECIFIED means no configured orientation. In that case targeting 1 gives sensor
        // portrait and 2 gives sensor landscape. Any other value, or no targeting, logs and keeps
        // UNSPECIFIED.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            val targetingOrientation = adTargeting.k
            if (targetingOrientation != null) {
                when (targetingOrientation.a) {
                    1 -> orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    2 -> orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    else -> P2.k_2.a("Error setting app open orientation; no targeting orientation available.")
                }
            } else {
                P2.k_2.a("Error setting app open orientation; no targeting orientation available.")
            }
        }
        // closeReceiver is passed only when adConfig.b() returns true, and activeProfileName is
        // passed as the last argument.
        A6.a_2.d(
            context,
            AdOverlayInfoParcel(
                overlayClient,
                adHost,
                orientation,
                service as P2.a_2,
                adConfig.B,
                overlayParams,
                adConfig.s.b,
                adConfig.s.a,
                adTargeting.g,
                callback,
                if (adConfig.b()) closeReceiver as lq else null,
                adHost.zzn()
            ),
            true,
            activeProfileName as so
        )

    }

    /**
     * Casts without a check, so it throws when configOptions is null or holds another type.
     */
    override fun zzb(): hu {
        return configOptions as hu
    }

}
