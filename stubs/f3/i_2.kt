// Stand-in for a shrunk surface-producer callback (f3.i_2); kind 18 hands the camera's surface request back.
package f3

import io.flutter.view.TextureRegistry

class i_2(@JvmField val target: Any?, @JvmField val kind: Int) : TextureRegistry.SurfaceProducer.Callback {
    override fun onSurfaceAvailable() {}

    /** The producer's surface is gone: the camera request lets go of it and will ask again. */
    override fun onSurfaceCleanup() = when (kind) {
        18 -> (target as z.r0_2).invalidate()
        else -> throw UnsupportedOperationException("f3.i_2 kind $kind")
    }
}
