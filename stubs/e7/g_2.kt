// Stand-in for a shrunk camera plug-in callback (e7.g_2): invoke takes a task's result.
package e7

fun interface g_2 {
    fun invoke(value: Any?)
}
