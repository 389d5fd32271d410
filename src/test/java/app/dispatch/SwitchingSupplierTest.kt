/*
 * Checks SwitchingSupplier, which pairs a captured object with an integer kind and acts on
 * invoke() according to that kind. Each test builds the owner object its kind expects. It then
 * checks either the returned value or the side effect: a started activity, a registered observer,
 * a stored static, or a forced lazy value. Two smaller helpers, ServiceStateMap's ordinal lookup
 * table and cancelOrCallback, are checked alongside.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.hardware.camera2.CameraManager
import android.os.CancellationSignal
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.S_2
import androidx.lifecycle.c0_2
import app.cancel.cancelOrCallback
import app.ipc.ServiceStateMap
import binding.TypeInfo
import camera.CameraHolder
import com.squareup.wire.G_2
import com.squareup.wire.I_2
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField
import feature.ProfileProperty
import handler.ServiceHandler
import io.sentry.flutter.SafeReplayRecorderCallbacks
import io.sentry.flutter.SentryFlutterPlugin
import org.robolectric.RuntimeEnvironment
import share.ShareContext
import com.letsgovpn.app.MainActivity
import component.LifecycleComponent
import component.ObserverRegistry
import identity.PathHolder
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import state.ServiceStatus
import sync.LatchHolder
import java.util.UUID
import java.util.concurrent.CountDownLatch

/** SwitchingSupplier's small dispatchers (the notification's relaunch is kind 7), as their callers use them. */
@RunWith(RobolectricTestRunner::class)
class SwitchingSupplierTest {
    @Test
    fun kind7_relaunchesTheAppOnTop() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Kind 7 returns Unit; its whole effect is the activity it starts.
        assertEquals(Unit, SwitchingSupplier(activity, 7).invoke())
        val launched = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, launched.component!!.className)
        // The flags must equal CLEAR_TOP exactly, so no other launch flag may be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, launched.flags)
    }

    @Test
    fun kind8_namesAFreshUuid() {
        val a = SwitchingSupplier(PathHolder(), 8).invoke() as String
        // Parsing and reprinting reproduces the string only when it is already in the canonical
        // lowercase UUID form.
        assertEquals(a, UUID.fromString(a).toString())
        // A second supplier gives a different value, so the result is not cached across instances.
        assertNotEquals(a, SwitchingSupplier(PathHolder(), 8).invoke())
    }

    @Test
    fun kind10_waitsForTheLatch() {
        val latch = CountDownLatch(1)
        // The latch is counted down from another thread after 50 ms. If invoke returned early, the
        // count check below would still read 1.
        Thread { Thread.sleep(50); latch.countDown() }.start()
        assertEquals(Unit, SwitchingSupplier(LatchHolder(latch), 10).invoke())
        assertEquals(0L, latch.count)
    }

    @Test
    fun kind11_observesTheOwnersLifecycle() {
        val registry = ObserverRegistry()
        // The owner hands out the registry directly, so the test can inspect the observers it
        // receives.
        val owner = object : LifecycleComponent { override fun l() = registry }
        SwitchingSupplier(owner, 11).invoke()
        assertEquals(1, registry.observers.size)
        registry.dispatch(Lifecycle.Event.ON_DESTROY)
        // The observer added by kind 11 is gone after ON_DESTROY is dispatched.
        assertTrue(registry.observers.isEmpty())
    }

    @Test
    fun kind3_keepsOneSavedStateViewModelPerOwner() {
        // A plain map stands in as the owner's store, so the test can see what is kept in it.
        val owner = object : c0_2 { override val viewModelStore = HashMap<String, Any>() }
        val first = SwitchingSupplier(owner, 3).invoke()
        // A second supplier with the same owner returns the very same object rather than a new
        // one.
        assertSame(first, SwitchingSupplier(owner, 3).invoke())
        assertSame(first, S_2.f(owner))
    }

    @Test
    fun serviceStateMapAndCancelOrCallback() {
        // Status ordinals map to case numbers: Started gives 1, Stopped gives 2, and Starting
        // reads 0.
        assertEquals(1, ServiceStateMap.serviceStatusSwitchMap[ServiceStatus.Started.ordinal])
        assertEquals(2, ServiceStateMap.serviceStatusSwitchMap[ServiceStatus.Stopped.ordinal])
        assertEquals(0, ServiceStateMap.serviceStatusSwitchMap[ServiceStatus.Starting.ordinal])
        var calls = 0
        cancelOrCallback(CancellationSignal(), { calls++ })
        cancelOrCallback(null, { calls++ })
        cancelOrCallback(CancellationSignal().apply { cancel() }, { calls++ })
        // The callback runs for a live signal and for a null one, but not for one already
        // cancelled, hence 2.
        assertEquals(2, calls)
    }

    @Test
    fun kinds0And6_cameraPropertyIndexAndManager() {
        // Kind 0 yields each property's index, and the four entries give 0 through 3 in
        // declaration order.
        val indexes = ProfileProperty.entries.map { p -> SwitchingSupplier(ProfileProvider { p }, 0).invoke() }
        assertEquals(listOf(0, 1, 2, 3), indexes)
        val context = RuntimeEnvironment.getApplication()
        val manager = SwitchingSupplier(CameraHolder(context), 6).invoke()
        assertTrue(manager is CameraManager)
        // The manager is the context's own camera service instance, not a new one.
        assertSame(context.getSystemService(Context.CAMERA_SERVICE), manager)
    }

    @Test
    fun kind5_shareAuthorityPrefersTheActivity() {
        // The overridden package name makes the two cases produce different authorities.
        val other = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getPackageName() = "other.pkg"
        }
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // With no activity, the authority falls back to the wrapped context's package plus
        // ".flutter.share_provider".
        assertEquals("other.pkg.flutter.share_provider", SwitchingSupplier(ShareContext(other, null), 5).invoke())
        assertEquals(activity.packageName + ".flutter.share_provider",
            SwitchingSupplier(ShareContext(other, activity), 5).invoke())
    }

    @Test
    fun kind9_installsSentryReplayCallbacks() {
        val callbacks = SafeReplayRecorderCallbacks()
        assertEquals(Unit, SwitchingSupplier(callbacks, 9).invoke())
        // The effect of kind 9 is that the plugin's static replayCallbacks field now holds this
        // exact object.
        assertSame(callbacks, SentryFlutterPlugin.replayCallbacks)
    }

    @Test
    fun kinds2And4_wireAdaptersAndLazyBinding() {
        val loader = javaClass.classLoader!!
        val str = "com.squareup.wire.ProtoAdapter#STRING"
        // With an empty second name and OPTIONAL, the result is the named static adapter itself.
        val plain = SwitchingSupplier(TypeInfo(str, "", WireField.Label.OPTIONAL, loader), 2).invoke()
        assertSame(ProtoAdapter.STRING, plain)
        @Suppress("UNCHECKED_CAST")
        val list = SwitchingSupplier(TypeInfo(str, "", WireField.Label.REPEATED, loader), 2).invoke() as ProtoAdapter<List<String>>
        // REPEATED encodes each string as a tag byte, a length byte and one content byte, 3 bytes
        // each, so two strings make 6.
        assertEquals(6, list.encodedSizeWithTag(1, listOf("a", "b")))
        @Suppress("UNCHECKED_CAST")
        val map = SwitchingSupplier(TypeInfo("com.squareup.wire.ProtoAdapter#INT32", str,
            WireField.Label.OPTIONAL, loader), 2).invoke() as ProtoAdapter<Map<String, Int>>
        // One entry costs 7 bytes: 1 tag byte, 1 length byte, then key field 3 (tag, length, "a")
        // and value field 2 (tag, varint 1).
        assertEquals(7, map.encodedSizeWithTag(1, mapOf("a" to 1)))
        val handler = object : ServiceHandler {}
        val lazy = lazy { handler }
        // Kind 4 forces the lazy, as the check below shows, and the returned wrapper holds its
        // value.
        val wrapped = SwitchingSupplier(I_2(lazy), 4).invoke() as G_2
        assertTrue(lazy.isInitialized())
        assertSame(handler, wrapped.handler)
    }
}
