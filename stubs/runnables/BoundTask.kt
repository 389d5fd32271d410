// Stand-in for CameraX's bound lambda: gives the output surface to its node's processor.
package runnables

import processing.OutputSurface
import processing.SurfaceNode

class BoundTask(private val kind: Int, private val node: Any?, private val output: Any?) : Runnable {
    override fun run() = (node as SurfaceNode).onOutputSurface(output as OutputSurface)
}
