/*
 * Serves the five Firebase App Check host calls that arrive over Flutter basic message channels,
 * with one handler instance per channel and index choosing the call. Index 0 activates a provider,
 * 1 fetches a token, 2 toggles auto-refresh, 3 opens a token event channel, and any other value
 * fetches a limited-use token. Each branch unpacks a positional argument list, looks up the app's
 * App Check instance through AppCheckPlugin, and answers through a ReplyCallback that wraps the
 * channel reply. The asynchronous branches hand that callback to CallbackAdapter, whose onComplete
 * turns the finished task into a success or a firebase_app_check error.
 */
package app.platform.bridge

import core.PlatformException

import debugcheck.DebugProvider

import integrity.IntegrityProvider

import providers.TokenProvider

import work.TokenContinuation

import androidx.lifecycle.Q_2

import com.google.android.gms.tasks.Tasks

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.EventChannel
import io.flutter.plugins.firebase.appcheck.FlutterFirebaseAppRegistrar

/** Handles one Firebase App Check host API call, selected by [index], on behalf of [handler]. */
class AppCheckMessageHandler(val handler: AppCheckHostApi, val index: Int) :
    BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (index) {
            0 -> {
                // Arguments arrive as a positional list: app name, provider name, a second
                // provider name and debug token. These casts run outside the try block, so a
                // malformed message throws from onMessage rather than replying with an error.
                val safeArgs = message as List<Any?>
                val appNameArg = safeArgs[0] as String
                val providerArg = safeArgs[1] as String?
                val otherProviderArg = safeArgs[2] as String?
                val debugTokenArg = safeArgs[3] as String?
                val callback = ReplyCallback(reply, 3)
                // The cast fails with ClassCastException unless handler is an AppCheckPlugin; the
                // App Check instance itself comes from the static AppCheckPlugin.appCheck lookup.
                handler as AppCheckPlugin
                try {
                    val appCheck = AppCheckPlugin.appCheck(appNameArg)
                    // "debug" and "recaptcha" are matched exactly, and anything else, including
                    // null, installs the integrity provider.
                    if (providerArg == "debug") {
                        FlutterFirebaseAppRegistrar.debugToken = debugTokenArg
                        // Collection is read before the provider is replaced, and the refresher's
                        // enabled flag is then set to it, so auto-refresh follows the app's
                        // data-collection setting.
                        val collectionEnabled = appCheck.app.isCollectionEnabled()
                        appCheck.provider = appCheck.app.component(DebugProvider::class.java) as TokenProvider
                        appCheck.refresher.enabled = collectionEnabled
                    } else if (providerArg == "recaptcha") {
                        appCheck.installProviderFactory(Q_2())
                    } else {
                        val collectionEnabled = appCheck.app.isCollectionEnabled()
                        appCheck.provider = appCheck.app.component(IntegrityProvider::class.java) as TokenProvider
                        appCheck.refresher.enabled = collectionEnabled
                    }
                    callback.invoke(Result.success(Unit))
                } catch (exception: Exception) {
                    // Any exception during lookup or provider setup goes back as an "unknown"
                    // error carrying the exception message.
                    callback.invoke(Result.failure<Unit>(PluginError("unknown", exception.message)))
                }
            }

            1 -> {
                val safeArgs = message as List<Any?>
                val appNameArg = safeArgs[0] as String
                val forceRefreshArg = safeArgs[1] as Boolean
                val callback = ReplyCallback(reply, 2)
                handler as AppCheckPlugin
                val appCheck = AppCheckPlugin.appCheck(appNameArg)
                // The token is requested only after initTask completes, and the request runs on
                // the App Check executor. The outcome reaches the Dart side through
                // CallbackAdapter index 1, which passes a null token through unchanged.
                appCheck.initTask
                    .continueWithTask(appCheck.executor, TokenContinuation(appCheck, forceRefreshArg, 2))
                    .addOnCompleteListener(CallbackAdapter(callback, 1))
            }

            2 -> {
                val safeArgs = message as List<Any?>
                val appNameArg = safeArgs[0] as String
                val isTokenAutoRefreshEnabledArg = safeArgs[1] as Boolean
                val callback = ReplyCallback(reply, 4)
                handler as AppCheckPlugin
                try {
                    // Only the refresher flag changes here; no token is fetched.
                    AppCheckPlugin.appCheck(appNameArg).refresher.enabled = isTokenAutoRefreshEnabledArg
                    callback.invoke(Result.success(Unit))
                } catch (exception: Exception) {
                    callback.invoke(Result.failure<Unit>(PluginError("unknown", exception.message)))
                }
            }

            3 -> {
                val safeArgs = message as List<Any?>
                val appNameArg = safeArgs[0] as String
                val callback = ReplyCallback(reply, 0)
                val plugin = handler as AppCheckPlugin
                try {
                    val appCheck = AppCheckPlugin.appCheck(appNameArg)
                    // There is one channel per app name, so app "myApp" gives
                    // "plugins.flutter.io/firebase_app_check/token/myApp". The name is returned so
                    // the Dart side can listen on it.
                    val channelName = "plugins.flutter.io/firebase_app_check/token/" + appNameArg
                    val streamHandler = TokenStreamHandler(appCheck)
                    val channel = EventChannel(plugin.messenger, channelName)
                    channel.setStreamHandler(streamHandler)
                    // The channel and its stream handler are stored under the same key in the
                    // plugin's two maps.
                    plugin.eventChannels.put(channelName, channel)
                    plugin.streamHandlers.put(channelName, streamHandler)
                    callback.invoke(Result.success(channelName))
                } catch (exception: Exception) {
                    callback.invoke(Result.failure<String>(PluginError("unknown", exception.message)))
                }
            }

            else -> {
                val safeArgs = message as List<Any?>
                val appNameArg = safeArgs[0] as String
                val callback = ReplyCallback(reply, 1)
                handler as AppCheckPlugin
                val provider = AppCheckPlugin.appCheck(appNameArg).provider
                (if (provider == null) {
                    Tasks.forException<Any?>(PlatformException("No AppCheckProvider installed."))
                } else {
                    provider.getToken()
                }).addOnCompleteListener(CallbackAdapter(callback, 0))
            }
        }
    }
}
