// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Completer.
package futures

class Completer
