// Stand-in for a shrunk Runnable adapter (P0.c_2); kind 6 stores the App Check token.
package P0

class c_2(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?) : Runnable {
    override fun run() = when (kind) {
        6 -> (a as b5.c_2).storedToken = b as b5.b_2
        else -> throw UnsupportedOperationException("P0.c_2 kind $kind")
    }
}
