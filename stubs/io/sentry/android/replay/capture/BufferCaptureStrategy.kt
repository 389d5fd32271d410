// Stand-in for Sentry's BufferCaptureStrategy: c tags the scope once the buffered replay is sent.
package io.sentry.android.replay.capture

import io.sentry.IScope

class BufferCaptureStrategy(@JvmField val currentReplayId: String) {
    companion object {
        @JvmStatic
        fun c(strategy: BufferCaptureStrategy, scope: IScope) {
            scope.replayId = strategy.currentReplayId
        }
    }
}
