// Stand-in for the ads SDK's debug settings (the log level it reads).
package adsping

object AdsDebug {
    @JvmField var level = android.util.Log.WARN
}
