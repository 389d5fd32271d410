// Stand-in for the ads SDK's logger, written to android.util.Log.
package adsurl

object AdsLogger {
    @JvmStatic
    fun log(message: String) {
        android.util.Log.w("Ads", message)
    }
}
