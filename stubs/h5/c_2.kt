// Stand-in for App Check's RecaptchaEnterpriseAppCheckProvider (shrunk h5.c_2): a = the reCAPTCHA action.
package h5

import app.bridge2.CallbackAdapter
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.appcheck.internal.NetworkClient
import java.util.UUID
import providers.TokenProvider

class c_2(@JvmField val a: String) : TokenProvider {
    /**
     * The reCAPTCHA client (a stand-in that answers a fresh token for each action), its token for [a]
     * (CallbackAdapter's then(task)), the App Check token for that.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getToken(): Task<Any?> =
        Tasks.forResult<Any?>(RecaptchaTasksClient { action -> Tasks.forResult("$action." + UUID.randomUUID()) })
            .continueWithTask(CallbackAdapter(this, 0) as Continuation<Any?, Task<Any?>>)
            .onSuccessTask { Tasks.forResult<Any?>(NetworkClient.exchange("recaptcha", it as String)) }
}
