// Stand-in for the ads SDK's ping thread: runs the client's ping off the calling thread.
package adsurl

import android.content.Context

class PingThread(private val client: PingClient, private val context: Context, private val url: String) : Thread() {
    override fun run() = client.ping(context, url)
}
