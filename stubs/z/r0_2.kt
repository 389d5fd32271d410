// Stand-in for CameraX's SurfaceRequest (shrunk z.r0_2): b = resolution, a = provideSurface.
package z

import android.util.Size
import android.view.Surface
import androidx.core.util.Consumer
import java.util.concurrent.Executor

class r0_2(@JvmField val b: Size) {
    var surface: Surface? = null
        private set
    private var executor: Executor? = null
    private var listener: Consumer<Any?>? = null

    /** The camera draws into [surface]; [listener] gets it back on [executor] once the camera lets go of it. */
    fun a(surface: Surface, executor: Executor, listener: Consumer<Any?>) {
        check(this.surface == null) { "A surface was already provided" }
        this.surface = surface
        this.executor = executor
        this.listener = listener
    }

    /** The camera lets go of the surface (it will ask for a new one). */
    fun invalidate() {
        val released = surface ?: return
        surface = null
        val done = listener!!
        executor!!.execute { done.accept(released) }
    }
}
