// Stand-in for the webview pigeon's finalization listener (shrunk O7.h0_2): tells Dart an instance is gone.
package O7

class h0_2(@JvmField val api: m_2) {
    fun a(identifier: Long) = api.b(identifier)
}
