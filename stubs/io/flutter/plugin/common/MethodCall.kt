// Stand-in for Flutter's MethodCall: the plain name of u7.n_2.
package io.flutter.plugin.common

class MethodCall(method: String, arguments: Any?) : u7.n_2(method, arguments)
