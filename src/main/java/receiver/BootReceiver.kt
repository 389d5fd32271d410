package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.ipc.ServiceState
import compat.ServiceStarter
import settings.Settings

/** After a reboot or an update, starts the service again if it was left on. */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED && intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) return
        if (!Settings.isServiceEnabled()) return
        ServiceStarter.startService(context, Intent(context, ServiceState.serviceClass()))
    }
}
