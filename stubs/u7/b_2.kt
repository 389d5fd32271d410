// Stand-in for Flutter's shrunk BasicMessageChannel message handler (u7.b_2).
package u7

fun interface b_2 {
    fun d(message: Any?, reply: o5.k_2)
}
