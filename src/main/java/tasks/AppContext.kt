package tasks

import android.content.Context
import com.letsgovpn.app.Application

/** The application context, for code that runs outside any component. */
object AppContext {
    @JvmStatic
    fun get(): Context = Application.getInstance().applicationContext ?: Application.getInstance()

    @JvmStatic
    fun context(): Context = get()
}
