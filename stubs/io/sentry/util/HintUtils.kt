// Stand-in for Sentry's HintUtils: a and b are its shrunk fallbacks for a hint of another type.
package io.sentry.util

import io.sentry.ILogger
import io.sentry.SentryLevel

object HintUtils {
    fun interface SentryNullableConsumer<T> {
        fun accept(value: T?)
    }

    fun interface SentryHintFallback {
        fun accept(hint: Any?, clazz: Class<*>)
    }

    /** Logs that the hint is not of the expected type. */
    @JvmStatic
    fun a(logger: ILogger, hint: Any?, clazz: Class<*>) =
        logger.log(SentryLevel.DEBUG, "%s is not %s", hint?.javaClass?.canonicalName ?: "Hint", clazz.canonicalName)

    /** Hands a hint of another type to the consumer (runIfDoesNotHaveType). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> b(consumer: SentryNullableConsumer<T>, hint: Any?, clazz: Class<*>) = consumer.accept(hint as T?)
}
