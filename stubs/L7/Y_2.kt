// Stand-in for a shrunk Kotlin callback (L7.Y_2): invoke takes a task's result.
package L7

fun interface Y_2 {
    fun invoke(value: Any?)
}
