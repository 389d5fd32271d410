// Stand-in for androidx.concurrent's CallbackToFutureAdapter.Resolver.
package futures

fun interface CompleterResolver {
    fun attachCompleter(e: Completer): Any?
}
