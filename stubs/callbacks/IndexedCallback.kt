// Stand-in for the in_app_purchase plug-in's void callbacks of its Flutter calls (kind 1: userSelectedalternativeBilling).
package callbacks

import android.util.Log

class IndexedCallback(val kind: Int) {
    fun success() {}

    fun error(error: Throwable) {
        Log.e("IN_APP_PURCHASE", "Flutter callback $kind failed", error)
    }
}
