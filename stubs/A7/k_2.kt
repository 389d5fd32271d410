// Stand-in for the App Check plug-in's token listener (shrunk A7.k_2): a = the event sink, b = success.
package A7

class k_2(@JvmField val a: Sink) {
    fun interface Sink {
        fun b(event: Any?)
    }
}
