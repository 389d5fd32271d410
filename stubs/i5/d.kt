// Stand-in for Firebase components' ComponentFactory (shrunk i5.d): f = create.
package i5

fun interface d {
    fun f(container: s_2): Any?
}
