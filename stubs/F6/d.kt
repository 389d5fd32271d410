// Stand-in for a shrunk closeable resource (F6.d), closed once its task completes.
package F6

fun interface d {
    fun close()
}
