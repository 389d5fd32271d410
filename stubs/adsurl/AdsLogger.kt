// Stand-in for the ads SDK's logger (the shared ads log, logging.Logger).
package adsurl

object AdsLogger {
    @JvmStatic
    fun log(message: String) {
        logging.Logger.warn(message)
    }
}
