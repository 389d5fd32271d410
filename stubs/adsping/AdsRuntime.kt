// Stand-in for the ads SDK's runtime: keeps the pings it was handed instead of sending them.
package adsping

import java.util.concurrent.CopyOnWriteArrayList

class AdsRuntime {
    @JvmField val pings = CopyOnWriteArrayList<String>()

    companion object {
        @JvmField val info: String = "sdk-" + android.os.Build.VERSION.SDK_INT
    }
}
