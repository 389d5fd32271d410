// Stand-in for a Firebase plug-in's pigeon Result (shrunk): a success puts its value in front of [args] and sends
// them; a failure sends the error list.
package pigeon

import app.platform.bridge.PluginError

class TaskReply(val kind: Int, val output: Output) {
    fun interface Output {
        fun send(reply: Any?)
    }

    val args = ArrayList<Any?>()

    fun fail(error: Exception?) = output.send(PluginError.wrap(error))
}
