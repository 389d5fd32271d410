// Stand-in for Flutter's MethodCall: the method name and its arguments.
package io.flutter.plugin.common

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?) {
    /** The value under [key] when the arguments are a map, else null. */
    fun argument(key: String): Any? = (arguments as? Map<*, *>)?.get(key)
}
