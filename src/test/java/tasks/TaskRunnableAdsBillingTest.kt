/*
 * Builds TaskRunnable with a case number and that case's targets, runs it at once on the test
 * thread, and checks the side effect on the targets. Cases that must tolerate failure are given
 * throwing or absent targets, to show that run swallows the exception or skips the call.
 */
package tasks

import adclient.AdRequestData
import adclient.MobileAdsSettings
import adcore.AdFormat
import adcore.AdLoader
import admanager.AdManagerRequest
import admanager.AdManagerView
import adinit.InitListener
import adoverlay.AdOverlay
import adoverlay.OverlayLoader
import adsignal.SignalRequest
import adweb.AdWebSession
import adweb.AdWebView
import adweb.ScriptTarget
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.webkit.WebView
import app.platform.bridge.CallbackAdapter
import billing.BillingClientImpl
import billing.BillingResult
import com.google.android.gms.internal.ads.En
import com.google.android.gms.internal.ads.YD
import com.google.android.gms.internal.ads.bE
import com.google.android.gms.internal.ads.so
import com.google.android.gms.internal.ads.ye
import java.util.concurrent.FutureTask
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import purchases.ResultCallback
import work.ProductDetailsParams

@RunWith(RobolectricTestRunner::class)
class TaskRunnableAdsBillingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val data = AdRequestData("https://example.invalid/page", listOf("vpn"))

    @Test
    fun adLoadsSendTheRequestAndSwallowFailures() {
        val sent = mutableListOf<Bundle>()
        // The first loader records the sent bundle, whose content_url comes from data. The second
        // loader throws RemoteException, which must not escape run.
        TaskRunnable(2, AdLoader(app) { sent.add(it) }, data).run()
        assertEquals("https://example.invalid/page", sent[0].getString("content_url"))
        TaskRunnable(2, AdLoader(app) { throw RemoteException("dead") }, data).run()
        val view = AdManagerView(app)
        // Without an ad unit id the load is refused and a report starting with
        // "AdManagerAdView.loadAd" is recorded instead of a throw. Once the id is set, the same
        // request reaches the delegate.
        TaskRunnable(3, view, AdManagerRequest(data)).run()
        assertTrue(ye.b(app).reported[0].startsWith("AdManagerAdView.loadAd"))
        view.delegate.adUnitId = "unit"
        TaskRunnable(3, view, AdManagerRequest(data)).run()
        assertSame(data, view.delegate.loaded)
    }

    @Test
    fun initializationQueuesAnswersOrStartsAndRefusesNullContext() {
        val settings = MobileAdsSettings.instance()
        val answers = mutableListOf<Map<String, String>>()
        val listener = InitListener { answers.add(it) }
        // While initializing is true the listener gets no answer. The next run after it is cleared
        // answers both that listener and the earlier one, giving two READY answers, and also sets
        // up the app-open preloader.
        settings.initializing = true
        TaskRunnable(4, app, listener).run()
        assertTrue(answers.isEmpty())
        settings.initializing = false
        TaskRunnable(4, app, listener).run()
        assertEquals(listOf("READY", "READY"), answers.map { it.values.single() })
        assertEquals(AdFormat.APP_OPEN_AD, settings.appOpenPreloader.format)
        // A further run answers only the new call, so the count reaches three.
        TaskRunnable(4, app, listener).run()
        assertEquals(3, answers.size)
        // With initialized cleared, a null context is refused with IllegalArgumentException.
        settings.initialized = false
        assertThrows(IllegalArgumentException::class.java) { TaskRunnable(4, null, listener).run() }
    }

    @Test
    fun smallAdTasksRecordDrawSignalQueueAndScript() {
        val tracker = so()
        // Robolectric's clock only moves when the test advances it, so a start time 250 ms in the
        // past records exactly "250" under cld_r.
        TaskRunnable(5, tracker, SystemClock.elapsedRealtime() - 250).run()
        assertEquals("250", tracker.a["cld_r"])

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val background = BitmapDrawable(activity.resources, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        TaskRunnable(6, OverlayLoader(AdOverlay(activity)), background).run()
        assertSame(background, shadowOf(activity.window).backgroundDrawable)

        val request = SignalRequest(app, "key", null)
        // The first run leaves result null, and only the repeated run sets it to the package name.
        TaskRunnable(7, request, bE { it.run() }).run()
        assertNull(request.result)
        TaskRunnable(7, request, bE { it.run() }).run()
        assertEquals(app.packageName, request.result)

        val session = AdWebSession()
        // The new event is put ahead of the one already pending, and a null entry adds nothing, so
        // the order ends as new then old.
        session.pendingEvents.a.add(YD("old"))
        TaskRunnable(19, session, arrayOf<En?>(En("new"))).run()
        TaskRunnable(19, session, arrayOf<En?>(null)).run()
        assertEquals(listOf("new", "old"), session.pendingEvents.a.map { it.a })

        val webView = WebView(app)
        // Robolectric records the script passed to evaluateJavascript as lastEvaluatedJavascript.
        TaskRunnable(20, ScriptTarget(AdWebView(webView)), "window.ping()").run()
        assertEquals("window.ping()", shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun purchaseBroadcastReachesTheListenerIfSet() {
        val got = mutableListOf<BillingResult>()
        val result = BillingResult(7, "owned")
        // The result is forwarded only when a listener was given. The client without one must not
        // fail, so the list holds just the first client's result.
        TaskRunnable(27, BillingClientImpl(app, "app", false, ProductDetailsParams { r, _ -> got.add(r) }), result).run()
        TaskRunnable(27, BillingClientImpl(app, "app", false, null), result).run()
        assertEquals(listOf(result), got)
    }

    @Test
    fun acknowledgeTimeoutRepliesOnce() {
        val replies = mutableListOf<Result<Any?>>()
        val callback = object : ResultCallback {
            override fun invoke(result: Result<Any?>) { replies.add(result) }
        }
        // The callback must be answered exactly once, and with success.
        TaskRunnable(28, BillingClientImpl(app, "app", false, null), CallbackAdapter(callback, 0)).run()
        assertTrue(replies.single().isSuccess)
    }

    @Test
    fun slowTaskIsCancelledAndAFinishedOneLeftAlone() {
        var timeouts = 0
        // A FutureTask that has not run is still pending, so case 29 cancels it and runs the
        // timeout action. A task that has already finished is left alone, which gives one timeout
        // in total.
        val slow = FutureTask<Any?> { null }
        TaskRunnable(29, slow, Runnable { timeouts++ }).run()
        assertTrue(slow.isCancelled)
        val done = FutureTask<Any?> { "x" }.apply { run() }
        TaskRunnable(29, done, Runnable { timeouts++ }).run()
        assertEquals(1, timeouts)
    }
}
