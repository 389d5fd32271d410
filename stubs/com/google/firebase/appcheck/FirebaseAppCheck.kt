// Stand-in for Firebase App Check's FirebaseAppCheck: one app's App Check under its plain names; b5.c_2 does the work.
package com.google.firebase.appcheck

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.concurrent.Executor
import providers.TokenProvider

class FirebaseAppCheck private constructor(val app: FirebaseApp) {
    fun interface ProviderFactory {
        fun create(app: FirebaseApp): TokenProvider
    }

    /** Token, listeners and refresher, run on the app's executor. */
    val core = b5.c_2(app.executor, app.executor)
    val executor: Executor get() = core.i
    val refresher: b5.TokenRefreshManager get() = core.f

    /** Takes in the stored token before the first token request. */
    val initTask: Task<Any?> = Tasks.call<Any?>(executor) {
        if (core.m == null) core.m = core.storedToken
        null
    }

    var provider: TokenProvider? = null
        set(value) {
            field = value
            core.provider = value
        }

    fun installProviderFactory(factory: ProviderFactory) {
        provider = factory.create(app)
        refresher.enabled = app.isCollectionEnabled()
    }

    /** Whether the current token is good for more than another minute. */
    fun hasValidToken(): Boolean {
        val token = core.m ?: return false
        return token.b + token.c - System.currentTimeMillis() > 60_000L
    }

    /** Adds a token listener; it gets the current token at once while that is valid. */
    fun addListener(listener: A7.k_2) = executor.execute {
        core.d.add(listener)
        val token = core.m
        if (token != null && hasValidToken()) listener.a.b(mapOf("token" to token.a))
    }

    fun removeListener(listener: A7.k_2) = executor.execute { core.d.remove(listener) }

    companion object {
        private val instances = HashMap<String, FirebaseAppCheck>()

        @JvmStatic
        @Synchronized
        fun getInstance(app: FirebaseApp): FirebaseAppCheck = instances.getOrPut(app.name) { FirebaseAppCheck(app) }
    }
}
