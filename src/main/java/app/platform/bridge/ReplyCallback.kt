package app.platform.bridge

import io.flutter.plugin.common.BasicMessageChannel
import purchases.ResultCallback

/**
 * The result callback of one pigeon host call ([kind] tells which): a success replies [value] ([null] for
 * Unit), a failure replies the error list of [PluginError.wrap]. It is also the billing calls' BridgeTarget.
 */
class ReplyCallback(val reply: BasicMessageChannel.Reply<Any?>, val kind: Int) : ResultCallback, BridgeTarget {
    override fun success(result: Any?) = invoke(Result.success(result))

    override fun invoke(result: Result<Any?>) {
        val error = result.exceptionOrNull()
        reply.reply(if (error != null) PluginError.wrap(error) else listOf(result.getOrNull().takeIf { it != Unit }))
    }
}
