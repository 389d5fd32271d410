// Stand-in for the native VPN core (com.zenbefen.core.mobile.Mobile): setup checks and keeps its options and
// makes the server key, start / stop change its state. It opens no tunnel and sends no traffic.
package com.zenbefen.core.mobile

import com.zenbefen.core.libbox.PlatformInterface
import java.io.File
import java.security.KeyPairGenerator

object Mobile {
    @Volatile
    var options: SetupOptions? = null
        private set
    private var platform: PlatformInterface? = null
    private var serverPublicKey: ByteArray? = null

    @Volatile
    var running = false
        private set

    @JvmStatic
    @Synchronized
    fun setup(options: SetupOptions, platform: PlatformInterface) {
        for (dir in listOf(options.basePath, options.workingDir, options.tempDir)) {
            if (!File(dir).isDirectory) throw Exception("setup: not a directory: $dir")
        }
        val port = options.listen.substringAfterLast(':', "").toIntOrNull()
        if (port == null || port !in 1..65535) throw Exception("setup: bad listen address: ${options.listen}")
        this.options = options
        this.platform = platform
        serverPublicKey = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair().public.encoded
        running = false
        platform.writeLog("core set up, gRPC on ${options.listen}")
    }

    @JvmStatic
    @Synchronized
    fun start(configPath: String, configContent: String) {
        val platform = platform ?: throw Exception("start: core is not set up")
        running = true
        platform.writeLog("core started")
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        if (!running) return
        running = false
        platform?.writeLog("core stopped")
    }

    @JvmStatic
    fun getServerPublicKey(): ByteArray = serverPublicKey ?: throw Exception("core is not set up")
}
