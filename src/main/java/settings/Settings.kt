package settings

import android.app.Service
import android.content.Context
import android.content.SharedPreferences
import android.net.VpnService
import tasks.AppContext
import java.io.File
import java.security.MessageDigest

/**
 * The service's settings, kept with the Flutter side's values in "FlutterSharedPreferences" (its keys
 * carry the "flutter." prefix; the native setup keys do not).
 */
object Settings {
    private const val SERVICE_ENABLED = "flutter.service_enabled"
    private const val START_CORE = "flutter.starting_core_on_starting_service"
    private const val MANAGED_START = "flutter.managed_start"
    private val managedKeys = listOf(
        MANAGED_START, "managed_start_config_path", "managed_start_config_digest", "managed_start_authorized_until"
    )

    fun preferences(): SharedPreferences = AppContext.get().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)

    fun configPath(): String = preferences().getString("flutter.config_path", "") ?: ""

    fun isManagedStart(): Boolean = preferences().getBoolean(MANAGED_START, false)

    fun isServiceEnabled(): Boolean = preferences().getBoolean(SERVICE_ENABLED, false)

    fun setServiceEnabled(enabled: Boolean) = preferences().edit().putBoolean(SERVICE_ENABLED, enabled).apply()

    fun setStartCoreOnStartService(start: Boolean) = preferences().edit().putBoolean(START_CORE, start).apply()

    /** A VPN service may start only while the user's VPN consent is held; other services always may. */
    fun canStartService(service: Service): Boolean = service !is VpnService || VpnService.prepare(service) == null

    /** Drops the managed-start request with its authorization, so that one is used at most once. */
    fun clearManagedStart() {
        val editor = preferences().edit()
        managedKeys.forEach { editor.remove(it) }
        editor.apply()
    }

    /** Lowercase hex SHA-256 of the file's bytes. */
    fun fileDigest(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /** A managed config must be a readable file inside the app's own private storage. */
    fun verifyManagedConfig(context: Context, path: String): Boolean {
        val file = File(path).canonicalFile
        val roots = listOfNotNull(context.filesDir, context.noBackupFilesDir).map { it.canonicalPath + File.separator }
        return file.isFile && file.canRead() && roots.any { file.path.startsWith(it) }
    }
}
