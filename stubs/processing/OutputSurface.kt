// Stand-in for CameraX's SurfaceOutput: an output surface that can be closed once.
package processing

import java.util.concurrent.atomic.AtomicBoolean

class OutputSurface {
    @JvmField val closed = AtomicBoolean(false)

    fun close() {
        closed.set(true)
    }
}
