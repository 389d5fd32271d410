// Stand-in for the analytics connector's event listener.
package analytics

fun interface AnalyticsEventListener {
    fun onMessageTriggered(id: Int, extras: android.os.Bundle?)
}
