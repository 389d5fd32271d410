package app.platform.bridge

import com.google.firebase.appcheck.FirebaseAppCheck
import io.flutter.plugin.common.EventChannel

/** Streams each new App Check token of [appCheck] to the listening Dart side as {"token": token}. */
class TokenStreamHandler(val appCheck: FirebaseAppCheck) : EventChannel.StreamHandler {
    private var listener: A7.k_2? = null

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        val added = A7.k_2 { events.success(it) }
        listener = added
        appCheck.addListener(added)
    }

    override fun onCancel(arguments: Any?) {
        listener?.let { appCheck.removeListener(it) }
        listener = null
    }
}
