// Stand-in for androidx's WakefulBroadcastReceiver helpers: the wake locks held for wakeful intents, by id.
package work

import android.content.Intent
import android.os.PowerManager
import android.util.Log
import android.util.SparseArray

object WakefulIntents {
    const val EXTRA_ID = "androidx.contentpager.content.wakelockid"

    @JvmField
    val active = SparseArray<PowerManager.WakeLock>()

    /** Releases the wake lock [intent] was started under; false when it names none. */
    @JvmStatic
    fun complete(intent: Intent): Boolean {
        val id = intent.getIntExtra(EXTRA_ID, 0)
        if (id == 0) return false
        synchronized(active) {
            val lock = active.get(id)
            if (lock == null) {
                Log.w("WakefulBroadcastReceiv.", "No active wake lock id #$id")
            } else {
                lock.release()
                active.remove(id)
            }
        }
        return true
    }
}
