package updater

import app.bridge.PluginBridge
import app.ipc.PendingUpdate
import com.letsgovpn.app.MainActivity

/**
 * In-app update installer behind the updater channel. The checks and the installer intent are
 * PluginBridge's (kind 14); this keeps the install that waits for the install permission.
 */
class ApkUpdater(@JvmField val activity: MainActivity) {
    private val bridge = PluginBridge(activity)

    /** Kept while the user is asked for the install permission; started once it is granted. */
    @JvmField var pendingInstall: PendingUpdate? = null

    /** Verifies the downloaded archive; throws SecurityException when it is refused. */
    fun prepareInstall(versionCode: Long, path: String, sha256: String): PendingUpdate =
        bridge.verifyUpdate(versionCode, path, sha256)

    fun startInstaller(pending: PendingUpdate) = bridge.installUpdate(pending)

    fun requestInstallPermission() = bridge.openInstallPermissionSettings()

    /** Result of the install-permission screen (MainActivity.INSTALL_PERMISSION_REQUEST): starts the kept install if now allowed. */
    fun onInstallPermissionResult() {
        val pending = pendingInstall ?: return
        pendingInstall = null
        if (activity.packageManager.canRequestPackageInstalls()) {
            startInstaller(pending)
        }
    }
}
