// Stand-in for the native VPN core's gomobile Libbox entry points (keeps the memory-limit switch).
package com.zenbefen.core.libbox

object Libbox {
    @Volatile
    var memoryLimit = true
        private set

    @JvmStatic
    fun setMemoryLimit(enabled: Boolean) {
        memoryLimit = enabled
    }
}
