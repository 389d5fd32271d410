/*
 * Robolectric tests that build PluginBridge from different leading numbers and arguments, then
 * check what each combination does to real or fake library objects: emoji spans, fragment screen
 * traces, work database queries, trigger retry backoff, ad URL pings, PRF input routing, work
 * operation states, measurement event filtering and animator sets. Each test drives the objects
 * through the bridge and asserts on the state they hold afterwards. Where a result is posted
 * instead of delivered at once, the main looper is idled or advanced before the check.
 */
package app.bridge

import adsconfig.AdsServices
import adsping.PingCallback
import adsping.PingOwner
import adsurl.PingClient
import adsurl.UrlResult
import analytics.AnalyticsEventListener
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import androidx.work.impl.WorkDatabase_Impl
import com.google.android.gms.internal.ads.a5_2
import com.google.android.gms.measurement.api.AppMeasurementSdk
import emoji.EmojiGlyph
import emoji.EmojiSpannable
import emoji.GlyphSpan
import emojispan.SpanFactory
import emojiviews.EmojiEditableFactory
import fragment.Fragment
import fragment.FragmentManager
import fragment.LifecycleCallbackHolder
import futures.ResultFuture
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import measurement.MeasurementFrontend
import measurement.MeasurementService
import measurement.TriggerRequest
import operation.FailureState
import operation.SuccessState
import operation.WorkOperation
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import perf.FragmentMonitor
import perf.FrameRecorder
import prf.LargeInputPrf
import prf.SmallInputPrf
import workdb.WorkRecord

@RunWith(RobolectricTestRunner::class)
class PluginBridgeLibrariesTest {
    /**
     * A real activity from Robolectric's lifecycle driver, used as the context that bridges,
     * fragments and ad pings need.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * A named subclass, so the screen trace name carries a known simple class name:
     * _st_HomeFragment.
     */
    class HomeFragment : Fragment()

    @Test
    fun emojiFieldsShareOneFactoryAndGlyphsGetSpansUnlessSystemRendered() {
        PluginBridge(EditText(activity))
        val factory = EmojiEditableFactory.instance!!
        // A second field with its own bridge must not replace the first factory, so every emoji
        // field shares one instance.
        PluginBridge(EditText(activity))
        assertSame(factory, EmojiEditableFactory.instance)

        val callback = PluginBridge(19, SpanFactory(), null)
        // The same text and range with the first glyph report the emoji as handled but leave no
        // result text.
        assertTrue(callback.handleEmoji("hi \uD83D\uDE00", 3, 5, EmojiGlyph(4)))
        assertNull(callback.getResult())
        val glyph = EmojiGlyph(2)
        assertTrue(callback.handleEmoji("hi \uD83D\uDE00", 3, 5, glyph))
        // With the second glyph, the result is a spannable whose single glyph span covers indices
        // 3 to 5, the two UTF-16 units after "hi ".
        val text = callback.getResult() as EmojiSpannable
        val span = text.getSpans(0, text.length, GlyphSpan::class.java).single()
        assertEquals(listOf(glyph, 3, 5), listOf(span.glyph, text.getSpanStart(span), text.getSpanEnd(span)))
    }

    @Test
    fun fragmentResumeStartsAScreenTraceAndPauseStopsItWithTheFrameCounts() {
        // Recording is switched on before any frame is counted. The frame recorded before resume
        // is not in the final totals, so counts run from the resume point: three frames, not four.
        val recorder = FrameRecorder().apply { recording = true }
        val monitor = FragmentMonitor(null, null, null, recorder)
        val dispatcher = FragmentManager(null, activity).lifecycleDispatcher
        @Suppress("UNCHECKED_CAST")
        (dispatcher.delegate as CopyOnWriteArrayList<LifecycleCallbackHolder>).add(LifecycleCallbackHolder(monitor, false))
        val fragment = HomeFragment().apply { hostActivity = activity }
        recorder.recordFrame(10)
        dispatcher.dispatchOnFragmentResumed(fragment, false)
        val trace = monitor.fragmentTraces[fragment]!!
        assertEquals("_st_HomeFragment", trace.name)
        // With no parent fragment, the attribute reads "No parent". The host is named by the
        // activity's simple class name.
        assertEquals(mapOf("Parent_fragment" to "No parent", "Hosting_activity" to "Activity"), trace.attributes)

        // Of these three frames, two are counted slow and one frozen. By the asserted totals, 8 is
        // neither, 40 is slow, and 900 is both slow and frozen.
        listOf(8L, 40L, 900L).forEach(recorder::recordFrame)
        dispatcher.dispatchOnFragmentPaused(fragment, false)
        assertEquals(mapOf("_fr_tot" to 3L, "_fr_slo" to 2L, "_fr_fzn" to 1L), trace.metrics)
        assertTrue(trace.endTime >= 0)
        // A second pause finds no open trace for the fragment. It only writes a log line under the
        // performance tag and does not throw.
        dispatcher.dispatchOnFragmentPaused(fragment, false)
        assertTrue(ShadowLog.getLogsForTag("FirebasePerformance").any { it.msg.startsWith("FragmentMonitor: missed a fragment trace") })
    }

    @Test
    fun workDatabaseRowsAreFoundByTheGivenQueriesOffTheMainThread() {
        val db = WorkDatabase_Impl()
        // Three bridges over one database, with kinds 24, 25 and 26, serve dependency, preference
        // and tag queries respectively.
        val dependencies = PluginBridge(db, 24)
        val preferences = PluginBridge(db, 25)
        val tags = PluginBridge(db, 26)
        // On the test's main thread the query throws IllegalStateException. That is why all
        // inserts and reads below run on one worker thread.
        assertThrows(IllegalStateException::class.java) { dependencies.findDependentWorkIds("a") }
        val worker = Executors.newSingleThreadExecutor()
        val found = worker.submit<List<Any?>> {
            dependencies.insert(WorkRecord("b", "a"))
            dependencies.insert(WorkRecord("c", "a"))
            tags.insert(WorkRecord("nightly", "b"))
            tags.insert(WorkRecord("sync", "b"))
            preferences.insert(WorkRecord("last_cancel_all_time_ms", 42L))
            // A null work id yields an empty list, and an unknown preference key yields null
            // rather than an exception.
            listOf(
                dependencies.findDependentWorkIds("a").sorted(), dependencies.findDependentWorkIds(null),
                tags.getTagsForWorkSpec("b").sorted(), preferences.getLongPreference("last_cancel_all_time_ms"),
                preferences.getLongPreference("missing"),
            )
        }.get(10, TimeUnit.SECONDS)
        worker.shutdown()
        assertEquals(listOf(listOf("b", "c"), emptyList<String>(), listOf("nightly", "sync"), 42L, null), found)
    }

    @Test
    fun failedTriggerRegistrationIsQueuedWithDoublingBackoffThenReset() {
        val service = MeasurementService().apply { identity().appId = "1:app" }
        val frontend = MeasurementFrontend(service)
        val trigger = TriggerRequest("https://example.org/trigger", 1)
        // After the first failure the trigger is queued again and the backoff reads 2. One second
        // of main-looper time is then enough for the queued trigger to move in flight.
        val callback = PluginBridge(10, frontend, trigger)
        callback.onFailure(RuntimeException("offline"))
        assertEquals(2, frontend.backoffSeconds)
        assertEquals(listOf(trigger), frontend.pendingTriggers().toList())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertSame(trigger, frontend.inFlight)
        assertTrue(frontend.pendingTriggers().isEmpty())

        // Three more failures double the backoff 2 -> 4 -> 8 -> 16. The next failure resets it to
        // 1 instead of 32, and the last log line marks the failure as one that may be retried.
        repeat(3) { callback.onFailure(RuntimeException("offline")) }
        assertEquals(16, frontend.backoffSeconds)
        callback.onFailure(RuntimeException("offline"))
        assertEquals(1, frontend.backoffSeconds)
        assertTrue(ShadowLog.getLogsForTag("FA").last().msg.startsWith("registerTriggerAsync failed. May try later."))
    }

    @Test
    fun adUrlsArePingedAndAFailedLoadCompletesTheCallbackWithNull() {
        // Kind 7 pings through the ads runtime, whose ping list then holds the URL. Kind 8 sends
        // through the given client, which the test polls for up to five seconds.
        assertEquals(UrlResult.SUCCESS, PluginBridge(7, "agent", activity).handleUrl("https://ads.example/imp?id=1"))
        assertTrue(AdsServices.INSTANCE.runtime.pings.contains("https://ads.example/imp?id=1"))
        val client = PingClient()
        assertEquals(UrlResult.SUCCESS, PluginBridge(8, activity, client).handleUrl("https://ads.example/click"))
        assertEquals("https://ads.example/click", client.sent.poll(5, TimeUnit.SECONDS))

        val done = PingCallback()
        // After this call the ping callback is done with a null value. The log line starts with
        // the page URL and a newline, followed by the error.
        PluginBridge(PingOwner(), "https://ads.example/page", done).d(a5_2("timeout"))
        assertTrue(done.isDone)
        assertNull(done.get())
        assertTrue(ShadowLog.getLogsForTag("Ads").any { it.msg.startsWith("Failed to load URL: https://ads.example/page\n") })
    }

    @Test
    fun prfSendsInputsUpTo64BytesToTheSmallImplementation() {
        // The two implementations use different HMAC keys, so the equality checks show which one
        // handled each input.
        val small = SmallInputPrf("HmacSHA256", ByteArray(32) { 1 })
        val large = LargeInputPrf("HmacSHA256", ByteArray(32) { 2 })
        val prf = PluginBridge(12, large, small)
        // Exactly 64 bytes still goes to the small implementation; 65 bytes goes to the large one.
        assertArrayEquals(small.compute(16, ByteArray(64)), prf.compute(16, ByteArray(64)))
        assertArrayEquals(large.compute(16, ByteArray(65)), prf.compute(16, ByteArray(65)))
    }

    @Test
    fun operationStatesArePostedAndOnlySuccessOrFailureCompletesTheFuture() {
        // Kind 15 builds an operation whose target is the state LiveData and whose delegate is the
        // result future.
        val operation = PluginBridge(15)
        val states = operation.target as MutableLiveData<*>
        val future = operation.delegate as ResultFuture
        // The in-progress state is posted, so the looper must run before the LiveData holds it.
        // That state does not complete the future.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(WorkOperation.IN_PROGRESS, states.value)
        assertFalse(future.isDone)
        val success = SuccessState()
        // A success state completes the future with that same state object.
        operation.setState(success)
        assertSame(success, future.get())

        val failing = PluginBridge(15)
        val error = IllegalStateException("constraint")
        // A failure state completes the future exceptionally, and get wraps the state's throwable
        // as the ExecutionException cause.
        failing.setState(FailureState(error))
        assertSame(error, assertThrows(ExecutionException::class.java) { (failing.delegate as ResultFuture).get() }.cause)
    }

    @Test
    fun measurementEventsReachTheListenerOnlyForWatchedNames() {
        val sdk = AppMeasurementSdk()
        val seen = mutableListOf<Pair<Int, String?>>()
        // The listener hears an event only when its name is in the bridge's watched set. The set
        // starts empty, so the first purchase event is dropped.
        val bridge = PluginBridge(sdk, AnalyticsEventListener { id, extras -> seen += id to extras?.getString("events") })
        sdk.logEvent("app", "purchase", Bundle())
        assertTrue(seen.isEmpty())
        @Suppress("UNCHECKED_CAST")
        (bridge.target as MutableSet<Any?>).add("purchase")
        sdk.logEvent("app", "purchase", Bundle())
        sdk.logEvent("app", "screen_view", Bundle())
        // Only the watched purchase event arrives, as id 2 with the name under the "events" extra;
        // screen_view is filtered out.
        assertEquals(listOf(2 to "purchase"), seen)
    }

    @Test
    fun anAnimatorRunsThroughTheBridgesAnimatorSet() {
        var ended = false
        val animator = ValueAnimator.ofInt(0, 7).setDuration(50)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(a: android.animation.Animator) { ended = true }
        })
        (PluginBridge(animator).delegate as AnimatorSet).start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(ended)
        assertEquals(7, animator.animatedValue)
    }
}
