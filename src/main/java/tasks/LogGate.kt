package tasks

import android.util.Log

/** Whether the camera's debug logs are on (Log.isLoggable for the "CameraX" tag). */
object LogGate {
    @JvmStatic
    fun check(): Boolean = Log.isLoggable("CameraX", Log.DEBUG)
}
