// Stand-in for a shrunk Runnable adapter (E.f); kind 23 runs the App Check token refresher.
package E

class f(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() = when (kind) {
        23 -> (target as b5.d).refresh()
        else -> throw UnsupportedOperationException("E.f kind $kind")
    }
}
