// Stand-in for CameraX's Preview.SurfaceProvider (shrunk z.h0_2): h = onSurfaceRequested.
package z

fun interface h0_2 {
    fun h(request: r0_2)
}
