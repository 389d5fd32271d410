// Stand-in for share_plus's chooser receiver: keeps the chosen target (a) for the pending result.
package dev.fluttercommunity.plus.share

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

class SharePlusPendingIntent : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        @Suppress("DEPRECATION")
        val chosen = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
        a = chosen?.flattenToString() ?: ""
    }

    companion object {
        @JvmField var a: String = ""
    }
}
