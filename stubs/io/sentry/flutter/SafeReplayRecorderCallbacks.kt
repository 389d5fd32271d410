// Stand-in for sentry_flutter's SafeReplayRecorderCallbacks: the replay-recorder callbacks the plug-in guards.
package io.sentry.flutter

class SafeReplayRecorderCallbacks
