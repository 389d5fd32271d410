// Stand-in for share_plus's result manager: one pending result, answered when the share sheet returns.
package shareplus

import android.content.Intent
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Unlike share_plus, where setCallback stores the pending result and answers an error if one is
 * outstanding, this stub leaves both fields for callers to set.
 */
class ShareResultManager {
    @JvmField val callbackReady = AtomicBoolean(true)
    @JvmField var pendingResult: MethodChannel.Result? = null

    fun unavailable() = returnResult(RESULT_UNAVAILABLE)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != ACTIVITY_CODE) return false
        returnResult(SharePlusPendingIntent.a)
        return true
    }

    private fun returnResult(value: String) {
        val result = pendingResult
        if (callbackReady.compareAndSet(false, true) && result != null) {
            pendingResult = null
            result.success(value)
        }
    }

    companion object {
        const val ACTIVITY_CODE = 0x5873
        const val RESULT_UNAVAILABLE = "dev.fluttercommunity.plus/share/unavailable"
    }
}
