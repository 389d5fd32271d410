package compat

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/** Starts a service that goes foreground: startForegroundService from Android 8 on, startService before. */
object ServiceStarter {
    @JvmStatic
    fun startService(context: Context, intent: Intent) {
        ContextCompat.startForegroundService(context, intent)
    }
}
