// Stand-in for the pigeon Flutter API's reply decoder: [null-or-value] is success, [code, message, details]
// an error, anything else a lost channel.
package purchases

import app.platform.bridge.PluginError
import io.flutter.plugin.common.BasicMessageChannel

class ChannelReply(val listener: ResultListener, val channelName: String, val kind: Int) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        listener.invoke(
            when {
                reply !is List<*> -> Result.failure(
                    PluginError("channel-error", "Unable to establish connection on channel: '$channelName'.", ""),
                )
                reply.size > 1 -> Result.failure(PluginError(reply[0] as String, reply[1] as String?, reply[2]))
                else -> Result.success(Unit)
            },
        )
    }
}
