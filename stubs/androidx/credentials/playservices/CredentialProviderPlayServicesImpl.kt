// Stand-in for androidx.credentials' CredentialProviderPlayServicesImpl: its clear-credential success lambda.
package androidx.credentials.playservices

import android.util.Log
import credentials.CompletionCallback

class CredentialProviderPlayServicesImpl {
    companion object {
        /** Sign-out succeeded: the caller's callback gets its (empty) result. */
        @JvmStatic
        fun `$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8`(callback: CompletionCallback, result: Any?) {
            Log.i("PlayServicesImpl", "During clear credential, signed out successfully!")
            callback.onResult(null)
        }
    }
}
