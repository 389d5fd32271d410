// Stand-in for androidx.activity's ActivityResultCallback (shrunk e.b_2): c = onActivityResult.
package e

fun interface b_2 {
    fun c(value: Any?)
}
