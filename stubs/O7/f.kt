// Stand-in for the webview pigeon's pending Dart call (shrunk O7.f): b = the caller's callback.
package O7

class f(@JvmField val b: (Result<Unit>) -> Unit)
