/*
 * Dispatches on kind first, then on the intent's action. For kind 4 the target must be a
 * BoxService, otherwise a close action makes the cast throw. An idle-mode change is only logged.
 * Other actions under kind 4 are ignored without a log, while other kinds log a warning.
 */
package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.util.Log
import service.BoxService

/** A receiver whose [kind] picks what it acts on; kind 4 is a BoxService's close / idle receiver. */
class ActionReceiver(private val target: Any, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            4 -> when (intent.action) {
                "com.letsgovpn.app.SERVICE_CLOSE" -> (target as BoxService).stop()
                PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED -> Log.d(
                    "A/BoxService",
                    "device idle: ${context.getSystemService(PowerManager::class.java)!!.isDeviceIdleMode}"
                )
            }
            else -> Log.w("A/ActionReceiver", "no action for kind $kind: ${intent.action}")
        }
    }
}
