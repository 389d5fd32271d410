// Stand-in for the ads SDK's runtime: keeps the pings it was handed instead of sending them.
package adsping

import java.util.concurrent.CopyOnWriteArrayList

class AdsRuntime {
    @JvmField val pings = CopyOnWriteArrayList<String>()
}
