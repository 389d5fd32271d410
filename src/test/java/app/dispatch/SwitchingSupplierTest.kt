package app.dispatch

import android.content.Intent
import android.os.CancellationSignal
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.S_2
import androidx.lifecycle.c0_2
import app.cancel.cancelOrCallback
import app.ipc.ServiceStateMap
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

/** Job A14 (and A13's relaunch, kind 7): the small dispatchers as their callers use them. */
@RunWith(RobolectricTestRunner::class)
class SwitchingSupplierTest {
    @Test
    fun kind7_relaunchesTheAppOnTop() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(Unit, SwitchingSupplier(activity, 7).invoke())
        val launched = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, launched.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, launched.flags)
    }

    @Test
    fun kind8_namesAFreshUuid() {
        val a = SwitchingSupplier(PathHolder(), 8).invoke() as String
        assertEquals(a, UUID.fromString(a).toString())
        assertNotEquals(a, SwitchingSupplier(PathHolder(), 8).invoke())
    }

    @Test
    fun kind10_waitsForTheLatch() {
        val latch = CountDownLatch(1)
        Thread { Thread.sleep(50); latch.countDown() }.start()
        assertEquals(Unit, SwitchingSupplier(LatchHolder(latch), 10).invoke())
        assertEquals(0L, latch.count)
    }

    @Test
    fun kind11_observesTheOwnersLifecycle() {
        val registry = ObserverRegistry()
        val owner = object : LifecycleComponent { override fun l() = registry }
        SwitchingSupplier(owner, 11).invoke()
        assertEquals(1, registry.observers.size)
        registry.dispatch(Lifecycle.Event.ON_DESTROY)
        assertTrue(registry.observers.isEmpty())
    }

    @Test
    fun kind3_keepsOneSavedStateViewModelPerOwner() {
        val owner = object : c0_2 { override val viewModelStore = HashMap<String, Any>() }
        val first = SwitchingSupplier(owner, 3).invoke()
        assertSame(first, SwitchingSupplier(owner, 3).invoke())
        assertSame(first, S_2.f(owner))
    }

    @Test
    fun serviceStateMapAndCancelOrCallback() {
        assertEquals(1, ServiceStateMap.serviceStatusSwitchMap[ServiceStatus.Started.ordinal])
        assertEquals(2, ServiceStateMap.serviceStatusSwitchMap[ServiceStatus.Stopped.ordinal])
        assertEquals(0, ServiceStateMap.serviceStatusSwitchMap[ServiceStatus.Starting.ordinal])
        var calls = 0
        cancelOrCallback(CancellationSignal(), { calls++ })
        cancelOrCallback(null, { calls++ })
        cancelOrCallback(CancellationSignal().apply { cancel() }, { calls++ })
        assertEquals(2, calls)
    }
}
