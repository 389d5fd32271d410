/*
 * Hosts a BoxService inside an Android VpnService. Each start command asks it to start, with no
 * restart requested from the system.
 */
package service

import android.content.Intent
import android.net.VpnService
import android.os.IBinder
import app.logs.LogStreamHandler
import com.zenbefen.core.libbox.PlatformInterface

/** The VPN mode service: runs a BoxService and is the core's platform side. */
class VpnTunnelService : VpnService(), PlatformInterface {
    val box = BoxService(this, this)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        box.tryStart()
        return START_NOT_STICKY
    }

    /**
     * A bind with VpnService's own SERVICE_INTERFACE action is handed to the platform. Every other
     * bind gets the box's status binder.
     */
    override fun onBind(intent: Intent?): IBinder? =
        if (intent?.action == SERVICE_INTERFACE) super.onBind(intent) else box.statusHolder as IBinder

    /**
     * Revoking VPN consent stops the box but leaves the observer open until onDestroy.
     */
    override fun onRevoke() = box.stop()

    override fun onDestroy() {
        box.stop()
        (box.statusHolder as StatusObserver).close()
        super.onDestroy()
    }

    override fun writeLog(message: String) = LogStreamHandler.append(message)
}
