// Stand-in for App Check's PlayIntegrityAppCheckProvider (shrunk f5.b_2): a = cloud project number, b = integrity manager.
package f5

import app.bridge2.CallbackAdapter
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.IntegrityManager
import com.google.firebase.appcheck.internal.NetworkClient
import providers.TokenProvider

class b_2(@JvmField val a: Long, @JvmField val b: IntegrityManager) : TokenProvider {
    /** A nonce from the backend, Play's integrity token for it (CallbackAdapter's then), the App Check token for that. */
    override fun getToken(): Task<Any?> = Tasks.forResult<Any?>(a_2(NetworkClient.nonce()))
        .onSuccessTask(CallbackAdapter(this, 0))
        .onSuccessTask { Tasks.forResult<Any?>(NetworkClient.exchange("playIntegrity", it as String)) }
}
