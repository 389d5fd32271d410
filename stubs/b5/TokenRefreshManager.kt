// Stand-in for Firebase App Check's TokenRefreshManager: a = refresher, e = next refresh time (ms).
package b5

class TokenRefreshManager(@JvmField val a: d) {
    @JvmField var e: Long = -1L
    @JvmField var autoRefreshEnabled: Boolean = true

    /** Whether the next refresh should be scheduled now. */
    fun b(): Boolean = autoRefreshEnabled

    /** The auto-refresh switch: off cancels the pending refresh, on schedules the known next one. */
    var enabled: Boolean
        get() = autoRefreshEnabled
        set(value) {
            autoRefreshEnabled = value
            if (!value) a.a() else if (e != -1L) a.b(e - System.currentTimeMillis())
        }
}
