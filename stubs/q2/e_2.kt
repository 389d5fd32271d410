// Stand-in for Firebase datatransport's Transformer (shrunk q2.e_2): apply_2 = apply.
package q2

fun interface e_2 {
    fun apply_2(value: Any?): Any
}
