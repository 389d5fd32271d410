// Stand-in for the native VPN core's PlatformInterface: what the core calls back on the app side.
package com.zenbefen.core.libbox

interface PlatformInterface {
    fun writeLog(message: String)
}
