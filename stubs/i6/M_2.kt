// Stand-in for Firebase Sessions' SessionEvent (shrunk i6.M_2): a = event type.
package i6

class M_2(@JvmField val a: Type, @JvmField val sessionId: String, @JvmField val timestampUs: Long) {
    enum class Type { EVENT_TYPE_UNKNOWN, SESSION_START }
}
