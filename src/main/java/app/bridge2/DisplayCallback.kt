package app.bridge2

import android.content.Context
import android.hardware.display.DisplayManager

/**
 * The web view's display watcher. It registers itself with the display manager while it is built (so
 * [DisplayChannel] finds it among the new listeners) and keeps the ids of the displays it has seen.
 */
class DisplayCallback(val channel: DisplayChannel) : DisplayManager.DisplayListener {
    val displays = LinkedHashSet<Int>()

    init {
        val displayManager = (channel.registrar.context as Context).getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        displayManager.displays.forEach { displays.add(it.displayId) }
        displayManager.registerDisplayListener(this, null)
    }

    override fun onDisplayAdded(displayId: Int) {
        displays.add(displayId)
    }

    override fun onDisplayRemoved(displayId: Int) {
        displays.remove(displayId)
    }

    override fun onDisplayChanged(displayId: Int) {
        displays.add(displayId)
    }
}
