// Stand-in for Sentry's ILogger.
package io.sentry

fun interface ILogger {
    fun log(level: SentryLevel, message: String, vararg args: Any?)
}
