// Stand-in for the firebase_app_check plug-in's FlutterFirebaseAppRegistrar: gives App Check the debug secret set from Dart.
package io.flutter.plugins.firebase.appcheck

import app.platform.bridge.CallbackAdapter
import components.InstanceContainer
import components.InstanceFactory

class FlutterFirebaseAppRegistrar {
    fun getDebugSecret(): String? = debugToken

    /** Its components: itself, as the debug-secret provider (made through CallbackAdapter.create). */
    fun components(): Map<Class<*>, InstanceFactory> =
        mapOf(FlutterFirebaseAppRegistrar::class.java to CallbackAdapter(this, 0))

    companion object {
        @JvmStatic
        @Volatile
        var debugToken: String? = null

        @JvmStatic
        fun a(registrar: FlutterFirebaseAppRegistrar, container: InstanceContainer): Any? = registrar
    }
}
