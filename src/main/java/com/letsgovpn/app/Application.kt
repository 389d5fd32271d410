package com.letsgovpn.app

/** The app's Application: the one process-wide instance, set as soon as Android constructs it. */
class Application : android.app.Application() {
    init {
        instance = this
    }

    companion object {
        @JvmField
        var instance: Application? = null

        @JvmStatic
        fun getInstance(): Application = instance ?: throw IllegalStateException("Application is not created")
    }
}
