package tasks

import com.letsgovpn.app.MainActivity

/** The running MainActivity; throws when none is created (or it has been destroyed). */
object MainActivityLocator {
    @JvmStatic
    fun get(): MainActivity = MainActivity.instance ?: throw IllegalStateException("MainActivity is not running")
}
