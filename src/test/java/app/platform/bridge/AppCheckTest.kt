/*
 * Drives the Firebase App Check host API through a real Flutter engine started by the app's main
 * activity, sending pigeon messages from the Dart side and reading back the reply lists. A success
 * reply is [result], and an error reply is [code, message, details]. The plugin keeps one App
 * Check object per app name across calls, so each test activates a provider under its own name.
 * The last test walks the indices of ServiceFactory and checks what each one returns.
 */
package app.platform.bridge

import android.app.NotificationManager
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import org.robolectric.RuntimeEnvironment
import com.letsgovpn.app.MainActivity
import com.squareup.wire.ProtoAdapter
import debugcheck.DebugProvider
import factories.IndexedSupplier
import integrity.IntegrityProvider
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import serialization.DescriptorArrays
import serialization.ElementListSerializer
import serialization.GeneratedDescriptor
import serializers.ElementSerializer

@RunWith(RobolectricTestRunner::class)
class AppCheckTest {
    private val api = "dev.flutter.pigeon.firebase_app_check_platform_interface.FirebaseAppCheckHostApi."
    private lateinit var dart: BinaryMessenger

    @Before
    fun startApp() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Messages sent through the Dart side reach the plugin's handlers as if Dart code had sent
        // them.
        dart = activity.flutterEngine!!.dartExecutor.dartSide
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // Replies are posted to the main looper, so it is idled on every pass. The short sleep
            // gives background work time to run, and the five-second deadline turns a lost reply
            // into a failure.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun call(method: String, vararg args: Any?): List<*> {
        val replies = ArrayList<Any?>()
        dart.send(api + method, listOf(*args)) { replies.add(it) }
        waitFor(method) { replies.isNotEmpty() }
        return replies[0] as List<*>
    }

    @Test
    fun activateInstallsTheNamedProviderAndGetTokenAnswersItsTokenOrTheError() {
        val appCheck = AppCheckPlugin.appCheck("activate")
        assertEquals(listOf(null), call("activate", "activate", "debug", null, "debug-secret"))
        assertTrue(appCheck.provider is DebugProvider)
        val token = call("getToken", "activate", false)[0] as String
        // The token handed to Dart must match core.m.a, and a second unforced request returns that
        // same token.
        assertEquals(token, appCheck.core.m!!.a)
        assertEquals(listOf(token), call("getToken", "activate", false))

        assertEquals(listOf(null), call("activate", "activate", "recaptcha", null, null))
        assertTrue(appCheck.provider is h5.c_2)
        // Forcing a refresh after the provider switch must produce a different token.
        val fresh = call("getToken", "activate", true)[0] as String
        assertFalse(fresh == token)

        assertEquals(listOf(null), call("activate", "activate", "playIntegrity", null, null))
        assertTrue(appCheck.provider is IntegrityProvider)
        // The integrity provider cannot get a token here, so the error comes back as [code,
        // message, details].
        assertEquals(
            listOf("firebase_app_check", "-1: Integrity API is not available.", null),
            call("getToken", "activate", true),
        )
    }

    @Test
    fun limitedUseTokenWithoutProviderIsRefused() {
        // An app name that was never activated has no provider, so the request fails instead of
        // returning a token.
        assertEquals(
            listOf("firebase_app_check", "No AppCheckProvider installed.", null),
            call("getLimitedUseAppCheckToken", "no-provider"),
        )
    }

    @Test
    fun registeredTokenChannelCarriesEachNewToken() {
        call("activate", "listened", "debug", null, "secret")
        val channel = call("registerTokenListener", "listened")[0] as String
        // The event channel name ends with the app name, giving each app its own stream.
        assertEquals("plugins.flutter.io/firebase_app_check/token/listened", channel)
        val events = ArrayList<Any?>()
        dart.setMessageHandler(channel) { message, _ -> events.add(message) }
        // The listen call opens the stream before the forced token request. The new token then
        // reaches the handler set above as a single event holding a map.
        dart.send(channel, MethodCall("listen", null)) {}
        val token = call("getToken", "listened", true)[0]
        waitFor("token event") { events.isNotEmpty() }
        assertEquals(listOf(listOf(mapOf("token" to token))), events)
    }

    @Test
    fun newTokenSchedulesRefreshThatTheSwitchCancelsAndFailuresBackOff() {
        call("activate", "refresh", "debug", null, "secret")
        val appCheck = AppCheckPlugin.appCheck("refresh")
        call("getToken", "refresh", false)
        val token = appCheck.core.m!!
        // One-hour token: half its life plus 5 minutes.
        assertEquals(token.b + 2_100_000L, appCheck.refresher.e)
        val refresher = appCheck.refresher.a
        // The delay is measured from now, so it sits just under 1,800,000 + 300,000 = 2,100,000
        // ms, with 100 seconds of slack for time already spent.
        assertTrue(refresher.d!!.getDelay(TimeUnit.MILLISECONDS) in 2_000_000L..2_100_000L)

        assertEquals(listOf(null), call("setTokenAutoRefreshEnabled", "refresh", false))
        // Turning auto refresh off cancels the scheduled future, and turning it back on schedules
        // a new one.
        assertTrue(refresher.d!!.isCancelled)
        call("setTokenAutoRefreshEnabled", "refresh", true)
        assertFalse(refresher.d!!.isCancelled)

        call("activate", "refresh", "playIntegrity", null, null)
        // With the integrity provider installed the refresh fails. The test waits for refresher
        // field e to read 30 and expects the next attempt no more than 30 seconds away.
        refresher.refresh()
        waitFor("backoff") { refresher.e == 30L }
        assertTrue(refresher.d!!.getDelay(TimeUnit.SECONDS) in 25L..30L)
    }

    @Test
    fun eachServiceFactoryIndexGivesItsObject() {
        val context = RuntimeEnvironment.getApplication()
        // Maps each factory index to the BridgeCodec index it must return. 6 and 7 share codec 4,
        // and both 23 and -1 land on codec 6.
        val codecs = mapOf(0 to 0, 1 to 1, 2 to 2, 5 to 3, 6 to 4, 7 to 4, 10 to 5, 23 to 6, -1 to 6)
        codecs.forEach { (index, codec) -> assertEquals(codec, (ServiceFactory(index)() as BridgeCodec).index) }
        for (index in 3..4) {
            @Suppress("UNCHECKED_CAST")
            val adapter = ServiceFactory(index)() as ProtoAdapter<Map<String, String>>
            // Field 3 wraps one entry whose body is key field 1 (tag, length, k = 3 bytes) plus
            // value field 2 (3 bytes) = 6, and the outer tag and length bytes bring it to 8.
            assertEquals(8, adapter.encodedSizeWithTag(3, mapOf("k" to "v")))
        }
        assertSame(DescriptorArrays.EMPTY, ServiceFactory(GeneratedDescriptor())())
        assertEquals(1, (ServiceFactory(9)() as IndexedSupplier).index)
        assertTrue(ServiceFactory(11)() is NotificationManager)
        assertTrue(ServiceFactory(12)() is ConnectivityManager)
        assertTrue(ServiceFactory(13)() is PackageManager)
        assertTrue(ServiceFactory(14)() is PowerManager)
        assertTrue(ServiceFactory(15)() is NotificationManager)
        assertTrue(ServiceFactory(16)() is WifiManager)
        // getSharedPreferences returns the same object for a name, so the check is on identity.
        assertSame(context.getSharedPreferences("FlutterSharedPreferences", 0), ServiceFactory(17)())
        assertTrue(ServiceFactory(18)() is holders.ValueHolder)
        assertEquals(33554432, ServiceFactory(19)())
        assertSame(ElementSerializer.INSTANCE, (ServiceFactory(20)() as ElementListSerializer).element)
        assertSame(Looper.getMainLooper(), (ServiceFactory(21)() as Handler).looper)
        assertTrue(ServiceFactory(22)() is ExecutorService)
    }
}
