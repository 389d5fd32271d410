// Stand-in for androidx.activity's ActivityResult (shrunk e.a_2): a = result code, b = data.
package e

import android.content.Intent

class a_2(@JvmField val a: Int, @JvmField val b: Intent?)
