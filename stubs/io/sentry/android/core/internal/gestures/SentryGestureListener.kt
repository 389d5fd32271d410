// Stand-in for Sentry's SentryGestureListener: its UI transaction and the scope callbacks (d, e) it runs.
package io.sentry.android.core.internal.gestures

import io.sentry.IScope
import io.sentry.ITransaction

class SentryGestureListener {
    @JvmField var activeTransaction: ITransaction? = null

    companion object {
        /** Puts the started transaction (holder[0]) on the scope unless the scope has one already. */
        @JvmStatic
        fun d(holder: Array<ITransaction>, scope: IScope) {
            if (scope.transaction == null) scope.transaction = holder[0]
        }

        /** Takes the listener's finished transaction off the scope. */
        @JvmStatic
        fun e(listener: SentryGestureListener, scope: IScope) {
            if (scope.transaction === listener.activeTransaction) scope.clearTransaction()
        }
    }
}
