// Stand-in for CameraX's Logger, written to android.util.Log.
package logging

import android.util.Log

object CameraLogger {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String, error: Throwable?) {
        Log.w(tag, message, error)
    }
}
