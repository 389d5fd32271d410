// Stand-in for a shrunk Kotlin callback (l8.l_2): invoke takes a failure's message.
package l8

fun interface l_2 {
    fun invoke(message: String)
}
