// Stand-in for App Check's RecaptchaEnterpriseAppCheckProviderFactory (shrunk into androidx.lifecycle.Q_2).
package androidx.lifecycle

import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import providers.TokenProvider

class Q_2 : FirebaseAppCheck.ProviderFactory {
    override fun create(app: FirebaseApp): TokenProvider = h5.c_2("fire_app_check")
}
