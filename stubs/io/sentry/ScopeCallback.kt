// Stand-in for Sentry's ScopeCallback (configureScope's callback).
package io.sentry

fun interface ScopeCallback {
    fun run(scope: IScope)
}
