// Stand-in for CameraX's futures AsyncFunction (shrunk I.a_2).
package I

import com.google.common.util.concurrent.ListenableFuture

fun interface a_2 {
    fun apply(value: Any?): ListenableFuture<*>
}
