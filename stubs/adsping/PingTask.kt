// Stand-in for the ads SDK's ping request: the URL is parsed and handed to the runtime, nothing is sent.
package adsping

import adsconfig.AdsServices
import android.content.Context
import android.net.Uri

class PingTask(val context: Context, val userAgent: String?, val url: String, val headers: Map<String, String>?) {
    fun send() {
        val uri = Uri.parse(url)
        if (uri.scheme == "http" || uri.scheme == "https") AdsServices.INSTANCE.runtime.pings.add(uri.toString())
    }
}
