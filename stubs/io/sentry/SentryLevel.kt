// Stand-in for Sentry's SentryLevel.
package io.sentry

enum class SentryLevel { DEBUG, INFO, WARNING, ERROR, FATAL }
