// Stand-in for Flutter's shrunk MethodCall (u7.n_2): `a` is the method name, `a(key)` an argument.
package u7

open class n_2(@JvmField val a: String, @JvmField val arguments: Any?) {
    val method: String get() = a

    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as? Map<*, *>)?.get(key) as T?

    fun <T> a(key: String): T? = argument(key)

    fun hasArgument(key: String): Boolean = (arguments as? Map<*, *>)?.containsKey(key) == true
}
