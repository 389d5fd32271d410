// Stand-in for Firebase App Check's DefaultTokenRefresher (shrunk b5.d): schedules refreshes on its executor.
package b5

import app.bridge2.CallbackAdapter
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class d(@JvmField val appCheck: c_2, @JvmField val c: ScheduledExecutorService) {
    @JvmField var d: ScheduledFuture<*>? = null

    /** Seconds to wait after the last failed refresh; -1 when the last one did not fail. */
    @JvmField var e: Long = -1L

    /** Cancels the pending refresh. */
    fun a() {
        d?.cancel(false)
    }

    /** Schedules a refresh [delayMillis] from now. */
    fun b(delayMillis: Long) {
        a()
        e = -1L
        d = c.schedule(E.f(this, 23), maxOf(0L, delayMillis), TimeUnit.MILLISECONDS)
    }

    /** Fetches a new token; a failure schedules the next try with back-off (kind 10). */
    fun refresh() {
        appCheck.fetchToken().addOnFailureListener(appCheck.i, CallbackAdapter(this, 10))
    }
}
