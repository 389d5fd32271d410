// Stand-in for CameraX's ImageReaderProxy: answers the latest image (an ImageProxy, closed when done) or null.
package core

fun interface ImageSource {
    fun acquireLatestImage(): AutoCloseable?
}
