// Stand-in for the webview pigeon's instance manager API (shrunk O7.m_2): a = the registrar.
package O7

import app.pigeon.PigeonRegistrar

class m_2(@JvmField val a: PigeonRegistrar) {
    /** Tells Dart to drop its strong reference to [identifier]. */
    fun b(identifier: Long) = a.send("PigeonInternalInstanceManager.removeStrongReference", listOf(identifier)) {}
}
