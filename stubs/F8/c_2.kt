// Stand-in for a shrunk Kotlin function (F8.c_2): invoke makes the next future from a value.
package F8

fun interface c_2 {
    fun invoke(value: Any?): Any?
}
