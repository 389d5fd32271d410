// Stand-in for Firebase Sessions' event encoder (shrunk i6.N_2): b = the JSON encoder, d = encode.
package i6

import org.json.JSONObject

class N_2 {
    fun d(event: M_2): String = JSONObject()
        .put("event_type", event.a.ordinal)
        .put("session_data", JSONObject().put("session_id", event.sessionId).put("event_timestamp_us", event.timestampUs))
        .toString()

    companion object {
        @JvmField
        val b = N_2()
    }
}
