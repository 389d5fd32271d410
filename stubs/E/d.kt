// Stand-in for a shrunk Consumer adapter (E.d); kind 3 releases the surface once the camera is done with it.
package E

import android.view.Surface
import androidx.core.util.Consumer

class d(@JvmField val target: Any?, @JvmField val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) = when (kind) {
        3 -> (target as Surface).release()
        else -> throw UnsupportedOperationException("E.d kind $kind")
    }
}
