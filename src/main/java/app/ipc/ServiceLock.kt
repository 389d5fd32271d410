package app.ipc

/** Held by the one start (or restart) request in progress, so that a second one waits its turn. */
object ServiceLock {
    @JvmField
    val LOCK = Any()
    private var owner: String? = null

    @JvmStatic
    fun tryAcquire(method: String): Boolean = synchronized(LOCK) {
        if (owner != null) {
            false
        } else {
            owner = method
            true
        }
    }

    @JvmStatic
    fun release(method: String) = synchronized(LOCK) {
        if (owner == method) owner = null
    }

    @JvmStatic
    fun clear() {
        owner = null
    }
}
