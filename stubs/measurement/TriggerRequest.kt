// Stand-in for the measurement SDK's queued trigger registration.
package measurement

data class TriggerRequest(val uri: String, val source: Int)
