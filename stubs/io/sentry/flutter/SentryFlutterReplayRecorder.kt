// Stand-in for sentry_flutter's SentryFlutterReplayRecorder: a reads the scope's replay id into the recorder's ref.
package io.sentry.flutter

import io.sentry.IScope
import kotlin.jvm.internal.Ref

class SentryFlutterReplayRecorder {
    companion object {
        @JvmStatic
        fun a(replayId: Ref.ObjectRef<Any?>, scope: IScope) {
            replayId.element = scope.replayId
        }
    }
}
