// Stand-in for Flutter's shrunk BasicMessageChannel reply (u7.c_2): g = reply.
package u7

fun interface c_2 {
    fun g(reply: Any?)
}
