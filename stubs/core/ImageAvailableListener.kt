// Stand-in for CameraX's ImageReaderProxy.OnImageAvailableListener.
package core

fun interface ImageAvailableListener {
    fun closeImage(h0: ImageSource)
}
