/*
 * Walks hidden DisplayManager fields by reflection and returns a new list with each listener it
 * finds. A missing global object gives an empty list. A reflection failure gives the listeners
 * collected up to that point.
 */
package tasks

import android.hardware.display.DisplayManager
import android.util.Log

/** Reads the display listeners registered in the process (DisplayManager.mGlobal.mDisplayListeners). */
object DisplayListenerUtils {
    @JvmStatic
    fun getDisplayListeners(displayManager: DisplayManager): MutableList<DisplayManager.DisplayListener> {
        val listeners = ArrayList<DisplayManager.DisplayListener>()
        try {
            val globalField = DisplayManager::class.java.getDeclaredField("mGlobal").apply { isAccessible = true }
            val global = globalField.get(displayManager) ?: return listeners
            val delegatesField = global.javaClass.getDeclaredField("mDisplayListeners").apply { isAccessible = true }
            for (delegate in delegatesField.get(global) as Iterable<*>) {
                // getField looks up public fields only, inherited ones included.
                val listenerField = delegate!!.javaClass.getField("mListener").apply { isAccessible = true }
                listeners.add(listenerField.get(delegate) as DisplayManager.DisplayListener)
            }
        } catch (e: ReflectiveOperationException) {
            Log.w("DisplayListenerUtils", "Could not read the display listeners: $e")
        }
        return listeners
    }
}
