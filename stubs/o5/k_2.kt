// Stand-in for the shrunk pigeon reply (o5.k_2): answers through the channel's Reply.
package o5

import io.flutter.plugin.common.BasicMessageChannel

class k_2(private val reply: BasicMessageChannel.Reply<Any?>) : u7.c_2 {
    override fun g(reply: Any?) = this.reply.reply(reply)
}
