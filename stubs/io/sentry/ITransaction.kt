// Stand-in for Sentry's ITransaction (a running performance transaction).
package io.sentry

interface ITransaction
