// Stand-in for the ads SDK's URL handler interface.
package adsurl

fun interface UrlHandler {
    fun handleUrl(zzi: String): UrlResult
}
