/*
 * Robolectric tests for the second bridge package: window insets, display listener wrapping, the
 * Pigeon instance manager and reply errors, Sentry scope and hint callbacks, token refresh
 * scheduling, and surface requests. Most tests reach their subject through CallbackAdapter, built
 * from a target and a number, and then assert on the target's state. The shared registrar sits on
 * a bare DartExecutor, so its messages get no Dart-side answer unless a test installs a handler.
 */
package app.bridge2

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Looper
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type
import app.pigeon.PigeonRegistrar
import com.google.android.gms.tasks.Tasks
import com.letsgovpn.app.MainActivity
import io.flutter.embedding.engine.dart.DartExecutor
import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.android.core.internal.gestures.SentryGestureListener
import io.sentry.android.replay.capture.SessionCaptureStrategy
import io.sentry.util.HintUtils
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplayManager
import tasks.DisplayListenerUtils

@RunWith(RobolectricTestRunner::class)
class PluginBridgesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val engine = DartExecutor()
    private val registrar = PigeonRegistrar(engine.binaryMessenger, context)

    /**
     * Status bars 50 at the top, navigation 40 at the bottom, IME 300 at the bottom. Distinct
     * values show which types were zeroed.
     */
    private fun insets(): WindowInsetsCompat = WindowInsetsCompat.Builder()
        .setInsets(Type.statusBars(), Insets.of(0, 50, 0, 0))
        .setInsets(Type.navigationBars(), Insets.of(0, 0, 0, 40))
        .setInsets(Type.ime(), Insets.of(0, 0, 0, 300))
        .build()

    private fun dispatch(view: View) =
        WindowInsetsCompat.toWindowInsetsCompat(view.dispatchApplyWindowInsets(insets().toWindowInsets()!!))

    @Test
    fun insetsOfTheListedTypesAreZeroedAndAnEmptyListLeavesThemAlone() {
        val view = View(context)
        // Listed types come back as Insets.NONE while unlisted navigation bars keep their 40. An
        // empty list leaves every type as dispatched.
        SystemBarsHandler.applyInsets(view, listOf(InsetType.STATUS_BARS, InsetType.IME))
        val zeroed = dispatch(view)
        assertEquals(Insets.NONE, zeroed.getInsets(Type.statusBars()))
        assertEquals(Insets.NONE, zeroed.getInsets(Type.ime()))
        assertEquals(Insets.of(0, 0, 0, 40), zeroed.getInsets(Type.navigationBars()))

        SystemBarsHandler.applyInsets(view, emptyList())
        val kept = dispatch(view)
        assertEquals(Insets.of(0, 50, 0, 0), kept.getInsets(Type.statusBars()))
        assertEquals(Insets.of(0, 0, 0, 300), kept.getInsets(Type.ime()))
    }

    @Test
    fun listenersAddedWhileTheCallbackIsMadeAreWrapped() {
        val displayManager = context.getSystemService(DisplayManager::class.java)!!
        // A snapshot is taken before registering, so the set difference holds only the listener
        // added during registration.
        val before = DisplayListenerUtils.getDisplayListeners(displayManager)
        val callback = DisplayChannel(registrar).registerDisplayListeners()

        val added = DisplayListenerUtils.getDisplayListeners(displayManager).apply { removeAll(before) }
        // The callback itself is not registered. The one new listener is a DisplayListenerImpl
        // wrapping exactly that callback.
        assertFalse(added.contains(callback))
        val wrapper = added.single() as DisplayListenerImpl
        assertEquals(listOf(callback), wrapper.listeners.toList())

        val display = ShadowDisplayManager.addDisplay("w100dp-h200dp")
        // Display events are delivered on the main looper, so it is idled after each add and
        // remove.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(callback.displays.contains(display))
        ShadowDisplayManager.removeDisplay(display)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(callback.displays.contains(display))
    }

    @Test
    fun removeStrongReferenceFromTheAppRepliesNullOrTheApiError() {
        val app = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = app.flutterEngine!!.dartExecutor.dartSide
        val channel = "${PigeonRegistrar.PREFIX}.PigeonInternalInstanceManager.removeStrongReference"
        val finalized = ArrayList<Any?>()
        // This handler records whatever the host sends on the same channel and replies with a
        // one-element null list.
        dart.setMessageHandler(channel) { message, reply ->
            finalized.add(message)
            reply.reply(listOf(null))
        }
        val identifier = app.webViewRegistrar.instanceManager.addHostCreatedInstance(Any())
        val replies = ArrayList<Any?>()
        // The first removal succeeds and the host sends the identifier to Dart. The second finds
        // no instance and replies with the triple of code, message and details.
        dart.send(channel, listOf(identifier)) { replies.add(it) }
        dart.send(channel, listOf(identifier)) { replies.add(it) }

        assertEquals(listOf(null), replies[0])
        assertEquals(listOf(listOf(identifier)), finalized)
        assertFalse(app.webViewRegistrar.instanceManager.containsInstance(identifier))
        assertEquals(listOf("unknown-identifier", "No instance with identifier $identifier.", null), replies[1])
    }

    @Test
    fun aFailedPigeonReplyReachesTheCallbackAsAnError() {
        val results = ArrayList<Result<Unit>>()
        val adapter = CallbackAdapter(O7.f { results.add(it) }, 1)
        // This first send happens before any Dart handler exists, so the adapter receives a
        // channel-error whose message names the channel. After the handler is set, its
        // three-element reply reaches the adapter as the failure's three fields.
        registrar.send("WebViewPoint.pigeon_newInstance", listOf(1L, 2.0, 3.0), adapter)
        engine.dartSide.setMessageHandler("${PigeonRegistrar.PREFIX}.WebViewPoint.pigeon_newInstance") { _, reply ->
            reply.reply(listOf("bad-point", "Point rejected", null))
        }
        registrar.send("WebViewPoint.pigeon_newInstance", listOf(1L, 2.0, 3.0), adapter)

        val channelError = results[0].exceptionOrNull() as O7.a_2
        assertEquals("channel-error", channelError.a)
        assertTrue(channelError.b!!.contains("WebViewPoint.pigeon_newInstance"))
        val apiError = results[1].exceptionOrNull() as O7.a_2
        assertEquals(listOf("bad-point", "Point rejected", null), listOf(apiError.a, apiError.b, apiError.c))
    }

    /**
     * A minimal scope that only keeps the transaction and replay id the adapters read and write.
     */
    private class Scope : IScope {
        override var transaction: ITransaction? = null
        override var replayId: String? = null
        override fun clearTransaction() {
            transaction = null
        }
    }

    @Test
    fun sentryScopeAndHintCallbacksReachTheirTargets() {
        val started = object : ITransaction {}
        val scope = Scope()
        // The one-element array's transaction is set on the scope. A gesture listener holding that
        // active transaction clears it again.
        CallbackAdapter(arrayOf(started), 24).run(scope)
        assertSame(started, scope.transaction)
        CallbackAdapter(SentryGestureListener().apply { activeTransaction = started }, 23).run(scope)
        assertNull(scope.transaction)

        scope.replayId = "replay-1"
        val ref = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        // The ObjectRef receives the scope's replay id, and the session capture strategy then
        // clears it.
        CallbackAdapter(ref, 0).run(scope)
        assertEquals("replay-1", ref.element)
        CallbackAdapter(SessionCaptureStrategy(), 26).run(scope)
        assertNull(scope.replayId)

        val logged = ArrayList<String>()
        val logger = io.sentry.ILogger { _, message, args -> logged.add(message.format(*args)) }
        // A String hint where Integer is expected is logged as a mismatch naming both classes. The
        // nullable consumer still receives the same hint.
        CallbackAdapter(logger, 28).accept("hint", Int::class.javaObjectType)
        assertEquals(listOf("java.lang.String is not java.lang.Integer"), logged)
        val consumed = ArrayList<Any?>()
        CallbackAdapter(HintUtils.SentryNullableConsumer<Any> { consumed.add(it) }, 0).accept("hint", Int::class.javaObjectType)
        assertEquals(listOf("hint"), consumed)
    }

    @Test
    fun aNewTokenSchedulesTheRefreshAndFailuresBackOff() {
        val direct = Executor { it.run() }
        val scheduler = ScheduledThreadPoolExecutor(1)
        // The direct executor runs listener events inline. The one-thread scheduler holds the
        // timed refresh task.
        val appCheck = b5.c_2(direct, scheduler)
        val events = ArrayList<Any?>()
        appCheck.d.add(A7.k_2 { events.add(it) })
        val now = System.currentTimeMillis()
        val token = b5.b_2("token-1", now, 400_000L)
        appCheck.provider = { Tasks.forResult(token) }

        assertSame(token, appCheck.fetchToken().result)
        assertSame(token, appCheck.storedToken)
        // The stored refresh time is 340000 ms after the token's timestamp. The pending delay
        // falls between 300000 and 340000 ms.
        assertEquals(now + 340_000L, appCheck.f.e)
        assertEquals(listOf(mapOf("token" to "token-1")), events)
        val refresher = appCheck.f.a
        assertTrue(refresher.d!!.getDelay(TimeUnit.MILLISECONDS) in 300_000L..340_000L)

        // Seven failures double the backoff from 30 to 960 and then hold at 960. The pending
        // task's delay matches the last value in seconds, less the time already elapsed.
        val backoff = (1..7).map {
            CallbackAdapter(refresher, 10).onFailure(RuntimeException("offline"))
            refresher.e
        }
        assertEquals(listOf(30L, 60L, 120L, 240L, 480L, 960L, 960L), backoff)
        assertTrue(refresher.d!!.getDelay(TimeUnit.SECONDS) in 950L..960L)
        // Stops the scheduler thread and drops the pending refresh so nothing outlives the test.
        scheduler.shutdownNow()
    }

    @Test
    fun aSurfaceRequestGetsASurfaceOfTheRequestedSizeAndGivesItBackOnCleanup() {
        var size: Pair<Int, Int>? = null
        var callback: io.flutter.view.TextureRegistry.SurfaceProducer.Callback? = null
        val surface = android.view.Surface(android.graphics.SurfaceTexture(1))
        val producer = object : io.flutter.view.TextureRegistry.SurfaceProducer {
            override fun setCallback(c: io.flutter.view.TextureRegistry.SurfaceProducer.Callback) { callback = c }
            override fun setSize(width: Int, height: Int) { size = width to height }
            // The surface is handed out only after a size is set, so the request gets it only if
            // setSize runs first.
            override fun getSurface() = surface.takeIf { size != null }
        }
        val request = z.r0_2(android.util.Size(640, 480))

        // Kind 13 sizes the producer to the request's 640x480, passes its surface to the request
        // and registers the cleanup callback.
        CallbackAdapter(producer, 13).h(request)

        assertEquals(640 to 480, size)
        assertSame(surface, request.surface)
        // A producer cleanup takes the surface back from the request.
        callback!!.onSurfaceCleanup()
        assertNull(request.surface)
    }
}
