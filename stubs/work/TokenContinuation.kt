// Stand-in for App Check's getToken continuation (a shrunk lambda class; kind 2 = getToken(forceRefresh)).
package work

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.appcheck.FirebaseAppCheck

class TokenContinuation(val appCheck: FirebaseAppCheck, val forceRefresh: Boolean, val kind: Int) :
    Continuation<Any?, Task<Any?>> {
    /** The current token while it is valid and no refresh is forced, else a new one from the provider. */
    override fun then(task: Task<Any?>): Task<Any?> = when (kind) {
        2 -> {
            val current = appCheck.core.m
            if (!forceRefresh && current != null && appCheck.hasValidToken()) Tasks.forResult(current)
            else appCheck.core.fetchToken()
        }
        else -> throw UnsupportedOperationException("TokenContinuation kind $kind")
    }
}
