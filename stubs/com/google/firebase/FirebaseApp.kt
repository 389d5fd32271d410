// Stand-in for Firebase's FirebaseApp: a named app with its data-collection switch, executor and components.
package com.google.firebase

import com.google.android.play.core.integrity.IntegrityManagerFactory
import components.InstanceContainer
import components.InstanceFactory
import debugcheck.DebugProvider
import integrity.IntegrityProvider
import io.flutter.plugins.firebase.appcheck.FlutterFirebaseAppRegistrar
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

class FirebaseApp private constructor(val name: String) : InstanceContainer {
    @Volatile
    var dataCollectionEnabled = true

    /** The background thread the app's components run on. */
    val executor: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor { Thread(it, "Firebase-$name").apply { isDaemon = true } }

    private val instances = HashMap<Class<*>, Any?>()
    private val factories = HashMap<Class<*>, InstanceFactory>().apply {
        putAll(FlutterFirebaseAppRegistrar().components())
        put(Executor::class.java, InstanceFactory { executor })
        put(DebugProvider::class.java, InstanceFactory { DebugProvider(it) })
        // No FirebaseOptions in this build, so no cloud project number.
        put(IntegrityProvider::class.java, InstanceFactory { IntegrityProvider(0L, IntegrityManagerFactory.create()) })
    }

    fun isCollectionEnabled(): Boolean = dataCollectionEnabled

    fun component(type: Class<*>): Any? = get(type)

    /** The one instance of [type], made by its factory on first use. */
    @Synchronized
    override fun get(type: Class<*>): Any? {
        if (!instances.containsKey(type)) {
            val factory = factories[type] ?: throw IllegalArgumentException("No component for $type")
            instances[type] = factory.create(this)
        }
        return instances[type]
    }

    companion object {
        private val apps = HashMap<String, FirebaseApp>()

        @JvmStatic
        @Synchronized
        fun getInstance(name: String): FirebaseApp = apps.getOrPut(name) { FirebaseApp(name) }
    }
}
