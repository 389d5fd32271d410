// Stand-in for Sentry's SessionCaptureStrategy: d tags the scope with the session replay's id (none once stopped).
package io.sentry.android.replay.capture

import io.sentry.IScope

class SessionCaptureStrategy {
    @JvmField var currentReplayId: String? = null

    companion object {
        @JvmStatic
        fun d(strategy: SessionCaptureStrategy, scope: IScope) {
            scope.replayId = strategy.currentReplayId
        }
    }
}
