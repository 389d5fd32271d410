// Stand-in for the ads SDK's service registry (one shared instance holding the runtime).
package adsconfig

import adsping.AdsRuntime

class AdsServices {
    @JvmField val runtime = AdsRuntime()

    companion object {
        @JvmField val INSTANCE = AdsServices()
    }
}
