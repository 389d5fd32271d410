// Stand-in for App Check's DebugAppCheckProvider: trades the debug secret for an App Check token.
package debugcheck

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.appcheck.internal.NetworkClient
import components.InstanceContainer
import io.flutter.plugins.firebase.appcheck.FlutterFirebaseAppRegistrar
import java.util.UUID
import java.util.concurrent.Executor
import providers.TokenProvider

class DebugProvider(container: InstanceContainer) : TokenProvider {
    private val secrets = container.get(FlutterFirebaseAppRegistrar::class.java) as FlutterFirebaseAppRegistrar
    private val executor = container.get(Executor::class.java) as Executor

    /** Without a secret from the app, one is made and logged for the console's allow list. */
    private val generated: String by lazy {
        UUID.randomUUID().toString().also {
            Log.d("DebugAppCheckProvider", "Enter this debug secret into the allow list in the Firebase Console for your project: $it")
        }
    }

    override fun getToken(): Task<Any?> =
        Tasks.call<Any?>(executor) { NetworkClient.exchange("debug", secrets.getDebugSecret() ?: generated) }
}
