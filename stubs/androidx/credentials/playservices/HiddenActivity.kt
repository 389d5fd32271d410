// Stand-in for androidx.credentials' HiddenActivity: its shrunk companion handle `c` is all the app reads.
package androidx.credentials.playservices

import android.app.Activity

class HiddenActivity : Activity() {
    companion object {
        @JvmField
        val c: Any = this
    }
}
