// Stand-in for the ads SDK's ping client: keeps each URL it is asked to ping, sends nothing.
package adsurl

import android.content.Context
import java.util.concurrent.LinkedBlockingQueue

class PingClient {
    @JvmField val sent = LinkedBlockingQueue<String>()

    fun ping(context: Context, url: String) {
        sent.add(url)
    }
}
