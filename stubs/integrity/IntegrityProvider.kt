// Stand-in for App Check's PlayIntegrityAppCheckProvider: a = cloud project number, b = integrity manager.
package integrity

import app.bridge2.CallbackAdapter
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.IntegrityManager
import com.google.firebase.appcheck.internal.NetworkClient
import f5.a_2
import providers.TokenProvider

class IntegrityProvider(@JvmField val a: Long, @JvmField val b: IntegrityManager) : TokenProvider {
    /** A nonce from the backend, Play's integrity token for it (CallbackAdapter's then), the App Check token for that. */
    override fun getToken(): Task<Any?> = Tasks.forResult<Any?>(a_2(NetworkClient.nonce()))
        .onSuccessTask(CallbackAdapter(this, 0))
        .onSuccessTask { Tasks.forResult<Any?>(NetworkClient.exchange("playIntegrity", it as String)) }
}
