// Stand-in for sentry_flutter's SentryFlutterPlugin: its companion's shrunk helpers (e installs the replay callbacks; a and b make its handler and worker).
package io.sentry.flutter

class SentryFlutterPlugin {
    companion object {
        @Volatile
        var replayCallbacks: SafeReplayRecorderCallbacks? = null
            private set

        fun e(callbacks: SafeReplayRecorderCallbacks) {
            replayCallbacks = callbacks
        }

        /** The main-thread handler the plug-in posts its replies with (made lazily, through ServiceFactory 21). */
        @JvmStatic
        fun a(): android.os.Handler = android.os.Handler(android.os.Looper.getMainLooper())

        /** The plug-in's worker thread for native-SDK calls (made lazily, through ServiceFactory 22). */
        @JvmStatic
        fun b(): java.util.concurrent.ExecutorService =
            java.util.concurrent.Executors.newSingleThreadExecutor { Thread(it, "SentryFlutterPlugin").apply { isDaemon = true } }
    }
}
