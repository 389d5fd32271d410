// Stand-in for the webview pigeon's instance manager (shrunk O7.c_2): identifiers to instances, held strongly.
package O7

class c_2 {
    private val instances = HashMap<Long, Any>()
    private var nextIdentifier = 65536L

    fun addHostCreatedInstance(instance: Any): Long = synchronized(instances) {
        val identifier = nextIdentifier++
        instances[identifier] = instance
        identifier
    }

    fun containsInstance(identifier: Long): Boolean = synchronized(instances) { instances.containsKey(identifier) }

    /** removeStrongReference: drops [identifier]; nothing else holds it here, so [finalizer] hears of it at once. */
    fun a(identifier: Long, finalizer: h0_2) {
        synchronized(instances) { instances.remove(identifier) }
            ?: throw a_2("unknown-identifier", "No instance with identifier $identifier.", null)
        finalizer.a(identifier)
    }
}
