// Stand-in for Firebase App Check's DefaultFirebaseAppCheck (shrunk b5.c_2): provider, token, refresh, listeners.
package b5

import app.bridge2.CallbackAdapter
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService

class c_2(@JvmField val i: Executor, scheduler: ScheduledExecutorService) {
    /** App Check listeners (no kind of them exists in this app). */
    @JvmField val c = ArrayList<Any>()

    /** Token listeners: each new token goes to them. */
    @JvmField val d = ArrayList<A7.k_2>()
    @JvmField val f = TokenRefreshManager(d(this, scheduler))
    @JvmField var m: b_2? = null
    @JvmField var storedToken: b_2? = null

    /** Where tokens come from: the installed provider's getToken. */
    var provider: (() -> Task<Any?>)? = null

    /** Gets a token from the provider; a new one is taken in by CallbackAdapter kind 9. */
    fun fetchToken(): Task<Any?> {
        val source = provider ?: return Tasks.forException(IllegalStateException("No AppCheckProvider installed."))
        return source().onSuccessTask(i, CallbackAdapter(this, 9))
    }
}
