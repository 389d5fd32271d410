// Stand-in for Sentry's IScope: the transaction and replay id events are tagged with.
package io.sentry

interface IScope {
    var transaction: ITransaction?
    var replayId: String?

    fun clearTransaction()
}
