/*
 * Drives BoxService's app-open overlay path and reads back the overlay that a_2 keeps in its
 * static shown field. The show helper builds a fresh BoxService on each call. Within one test
 * every call shares config and host, so a change to config.Q or to host's shown state carries over
 * to later calls.
 */
package service

import A6.a_2
import K2.g_2
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.internal.ads.Hk
import com.google.android.gms.internal.ads.Xl
import com.google.android.gms.internal.ads.fg
import com.google.android.gms.internal.ads.gc
import com.google.android.gms.internal.ads.hu
import com.google.android.gms.internal.ads.ii
import com.google.android.gms.internal.ads.lq
import com.google.android.gms.internal.ads.nh
import com.google.android.gms.internal.ads.so
import com.google.android.gms.internal.ads.su
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BoxServiceAdsTest {
    private val config = hu("https://ads.example/open", hu.Sdk("a", "b"), true)
    private val host = nh("host-1")

    /** Shows the app-open overlay through a BoxService built with the ad constructor and returns what was shown. */
    private fun show(targeting: Int?, registered: Boolean = false, callback: Hk? = null): AdOverlayInfoParcel {
        // A null targeting leaves k unset, which is the case where no orientation is given.
        val target = su().apply { k = targeting?.let { su.Orientation(it) } }
        val box = BoxService(P2.a_2(), fg(ii { Xl() }), config, host, target, registered, gc(false, true, 0.5f), lq(), so())
        assertSame(config, box.zzb())
        box.g(true, RuntimeEnvironment.getApplication(), callback)
        return a_2.shown
    }

    /**
     * With config.Q unset, targeting 1 gives orientation 7 and targeting 2 gives 6, while 3 or no
     * targeting gives -1. Once Q is 1, Q wins over the targeting, so show(2) gives 1.
     */
    @Test
    fun overlayPicksOrientation7Or6FromTheTargetingWhenNoneIsSet() {
        assertEquals(7, show(1).orientation)
        assertEquals(6, show(2).orientation)
        assertEquals(-1, show(3).orientation)
        assertEquals(-1, show(null).orientation)
        config.Q = 1
        assertEquals(1, show(2).orientation)
    }

    /**
     * A registered box fills the parameters from the values passed in (allowed, active, 0.5f), and
     * an unregistered one gets allowed, inactive and level 0. The shown callback must run exactly
     * once.
     */
    @Test
    fun overlayMarksTheHostShownCallsBackAndReadsSettingsOnlyWhenRegistered() {
        var shownCalls = 0
        val registered = show(1, true) { shownCalls++ }.params as g_2
        assertTrue(host.shown)
        assertEquals(1, shownCalls)
        assertEquals(listOf(true, true, 0.5f, true), listOf(registered.allowed, registered.active, registered.level, registered.showWithPermissionInfo))
        val defaults = show(1).params as g_2
        assertEquals(listOf(true, false, 0.0f), listOf(defaults.allowed, defaults.active, defaults.level))
    }
}
