// Stand-in for a shrunk view matcher (P7.c_2): a = does the view match.
package P7

import android.view.View

fun interface c_2 {
    fun a(view: View): Boolean
}
