// Stand-in for Firebase Performance's Android logger, written to android.util.Log.
package perf

import android.util.Log

class PerfLogger {
    fun debug(format: String, vararg args: Any?) { Log.d("FirebasePerformance", String.format(format, *args)) }

    fun warn(format: String, vararg args: Any?) { Log.w("FirebasePerformance", String.format(format, *args)) }

    fun log(message: String) { Log.i("FirebasePerformance", message) }
}
