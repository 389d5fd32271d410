// Stand-in for sentry_flutter's SentryFlutterReplayRecorder: a reads the scope's replay id into the recorder's ref.
package io.sentry.flutter

import io.sentry.IScope
import kotlin.jvm.internal.r_2

class SentryFlutterReplayRecorder {
    companion object {
        @JvmStatic
        fun a(replayId: r_2, scope: IScope) {
            replayId.a = scope.replayId
        }
    }
}
