/*
 * Registers or clears the handlers for the five App Check host API channels on a Flutter binary
 * messenger. setUp builds one BasicMessageChannel per call, all sharing the lazily created codec,
 * and installs an AppCheckMessageHandler whose index tells it which call the channel carries.
 * Calling it with a null handler removes every handler, so the same method serves both attach and
 * detach.
 */
package app.platform.bridge

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Interface between Flutter calls and the Firebase App Check plugin.
 */
object AppCheckPigeon {
    /** The codec used by the App Check host API channels. */
    val messageCodec: Lazy<Any?> = lazy(ServiceFactory(0))

    /** Sets up [handler] to handle messages from [binaryMessenger], or clears the handlers when it is null. */
    fun setUp(binaryMessenger: BinaryMessenger, handler: AppCheckPlugin?) {
        // The suffix is empty, so no channel name gets the "." plus suffix ending.
        val channelSuffix = ""
        run {
            // Index 0 here must match the activate branch in AppCheckMessageHandler. The channel
            // is built with null for its task queue argument.
            val channel: BasicMessageChannel<Any?> =
                BasicMessageChannel(
                    binaryMessenger,
                    ("dev.flutter.pigeon.firebase_app_check_platform_interface.FirebaseAppCheckHostApi.activate"
                            + if (channelSuffix.isNotEmpty()) ("." + channelSuffix) else ""),
                    messageCodec.value as MessageCodec<Any?>,
                    null,
                )
            if (handler != null) {
                channel.setMessageHandler(AppCheckMessageHandler(handler, 0))
            } else {
                // A null handler detaches the channel so no further messages reach the plugin.
                channel.setMessageHandler(null)
            }
        }
        // The indexes below must stay in step with the when branches in AppCheckMessageHandler: 1
        // is getToken, 2 is auto-refresh, 3 is the token listener, and 4 falls into its else
        // branch for the limited-use token.
        run {
            val channel: BasicMessageChannel<Any?> =
                BasicMessageChannel(
                    binaryMessenger,
                    ("dev.flutter.pigeon.firebase_app_check_platform_interface.FirebaseAppCheckHostApi.getToken"
                            + if (channelSuffix.isNotEmpty()) ("." + channelSuffix) else ""),
                    messageCodec.value as MessageCodec<Any?>,
                    null,
                )
            if (handler != null) {
                channel.setMessageHandler(AppCheckMessageHandler(handler, 1))
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel: BasicMessageChannel<Any?> =
                BasicMessageChannel(
                    binaryMessenger,
                    ("dev.flutter.pigeon.firebase_app_check_platform_interface.FirebaseAppCheckHostApi.setTokenAutoRefreshEnabled"
                            + if (channelSuffix.isNotEmpty()) ("." + channelSuffix) else ""),
                    messageCodec.value as MessageCodec<Any?>,
                    null,
                )
            if (handler != null) {
                channel.setMessageHandler(AppCheckMessageHandler(handler, 2))
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel: BasicMessageChannel<Any?> =
                BasicMessageChannel(
                    binaryMessenger,
                    ("dev.flutter.pigeon.firebase_app_check_platform_interface.FirebaseAppCheckHostApi.registerTokenListener"
                            + if (channelSuffix.isNotEmpty()) ("." + channelSuffix) else ""),
                    messageCodec.value as MessageCodec<Any?>,
                    null,
                )
            if (handler != null) {
                channel.setMessageHandler(AppCheckMessageHandler(handler, 3))
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel: BasicMessageChannel<Any?> =
                BasicMessageChannel(
                    binaryMessenger,
                    ("dev.flutter.pigeon.firebase_app_check_platform_interface.FirebaseAppCheckHostApi.getLimitedUseAppCheckToken"
                            + if (channelSuffix.isNotEmpty()) ("." + channelSuffix) else ""),
                    messageCodec.value as MessageCodec<Any?>,
                    null,
                )
            if (handler != null) {
                channel.setMessageHandler(AppCheckMessageHandler(handler, 4))
            } else {
                channel.setMessageHandler(null)
            }
        }
    }
}
