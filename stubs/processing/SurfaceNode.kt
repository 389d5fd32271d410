// Stand-in for CameraX's SurfaceProcessorNode: hands outputs to its processor on the processor's executor.
package processing

import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean

open class SurfaceNode(private val executor: Executor) {
    @JvmField val released = AtomicBoolean(false)
    @JvmField val outputs = ArrayList<OutputSurface>()

    fun execute(task: Runnable, onRejected: Runnable) {
        try {
            executor.execute(task)
        } catch (e: RejectedExecutionException) {
            onRejected.run()
        }
    }

    fun onOutputSurface(output: OutputSurface) {
        synchronized(outputs) { outputs.add(output) }
    }

    fun release() {
        released.set(true)
        synchronized(outputs) { outputs.forEach { it.close() } }
    }
}
