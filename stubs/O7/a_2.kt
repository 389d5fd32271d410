// Stand-in for the webview pigeon's FlutterError (shrunk O7.a_2): a = code, b = message, c = details.
package O7

class a_2(@JvmField val a: String, @JvmField val b: String?, @JvmField val c: Any?) : Throwable(b)
