package service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.logs.LogStreamHandler
import com.zenbefen.core.libbox.PlatformInterface

/** The proxy mode service: runs a BoxService without a VPN interface; needs no VPN consent. */
class ProxyService : Service(), PlatformInterface {
    val box = BoxService(this, this)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        box.tryStart()
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder = box.statusHolder as IBinder

    override fun onDestroy() {
        box.stop()
        (box.statusHolder as StatusObserver).close()
        super.onDestroy()
    }

    override fun writeLog(message: String) = LogStreamHandler.append(message)
}
