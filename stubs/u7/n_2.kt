// Stand-in for Flutter's shrunk MethodCall (u7.n_2): `a` is the method name, `a(key)` an argument.
package u7

open class n_2(@JvmField val a: String, @JvmField val arguments: Any?) {
    val method: String get() = a

    fun argument(key: String): Any? = (arguments as? Map<*, *>)?.get(key)

    @Suppress("UNCHECKED_CAST")
    fun <T> a(key: String): T? = argument(key) as T?
}
