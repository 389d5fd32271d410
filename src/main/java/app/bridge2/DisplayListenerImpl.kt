package app.bridge2

import android.hardware.display.DisplayManager

/**
 * Stands in the display manager for [listeners] (kind 0: the web view's own): each event goes to all of
 * them; a change of a display that no longer exists is dropped.
 */
class DisplayListenerImpl(
    val listeners: Collection<DisplayManager.DisplayListener>,
    val displayManager: DisplayManager,
    val kind: Int,
) : DisplayManager.DisplayListener {
    override fun onDisplayAdded(displayId: Int) {
        listeners.forEach { it.onDisplayAdded(displayId) }
    }

    override fun onDisplayRemoved(displayId: Int) {
        listeners.forEach { it.onDisplayRemoved(displayId) }
    }

    override fun onDisplayChanged(displayId: Int) {
        if (displayManager.getDisplay(displayId) == null) return
        listeners.forEach { it.onDisplayChanged(displayId) }
    }
}
