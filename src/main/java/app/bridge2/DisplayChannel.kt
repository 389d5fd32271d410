/*
 * Registers a DisplayCallback and finds which display listeners its construction added to the
 * system DisplayManager by comparing the listener set before and after. Each added listener is
 * unregistered and a DisplayListenerImpl holding the added set is registered in its place.
 */
package app.bridge2

import android.content.Context
import android.hardware.display.DisplayManager
import app.pigeon.PigeonRegistrar
import tasks.DisplayListenerUtils

class DisplayChannel(val registrar: PigeonRegistrar) {
    fun registerDisplayListeners(): DisplayCallback {
        val displayManager = (registrar.context as Context).getSystemService(
            Context.DISPLAY_SERVICE
        ) as DisplayManager
        // The snapshot has to come before the callback exists; for example, before {a} and after
        // {a, b} leaves newSet {b}.
        val origSet = DisplayListenerUtils.getDisplayListeners(displayManager)
        val callback = DisplayCallback(this)
        val newSet = DisplayListenerUtils.getDisplayListeners(displayManager)
        newSet.removeAll(origSet)

        // Listeners that appeared while the callback was created are replaced by a DisplayListenerImpl
        if (newSet.isNotEmpty()) {
            newSet.forEach {
                displayManager.unregisterDisplayListener(it)
                displayManager.registerDisplayListener(DisplayListenerImpl(newSet, displayManager, 0), null)
            }
        }
        return callback
    }

}
