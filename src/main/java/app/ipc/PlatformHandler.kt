/*
 * Answers platform channel calls by name: whether battery optimisation is ignored, a request to
 * ignore it, the installed package list, and one package's icon as PNG bytes. A missing or unknown
 * package name answers an error code, and an unrecognised method answers notImplemented.
 */
package app.ipc

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import com.letsgovpn.app.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.ByteArrayOutputStream

/** The platform method channel: runs the PlatformMethod whose getMethod() is the call's name. */
class PlatformHandler(private val activity: MainActivity) : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, reply: MethodChannel.Result) {
        val power = activity.getSystemService(PowerManager::class.java)!!
        when (PlatformMethod.values().firstOrNull { it.method == call.method }) {
            PlatformMethod.IsIgnoringBatteryOptimizations ->
                reply.success(power.isIgnoringBatteryOptimizations(activity.packageName))
            // Answers whether the request screen was opened; it is not when the app is exempt already.
            PlatformMethod.RequestIgnoreBatteryOptimizations -> {
                // success returns Unit, so this both answers and leaves the branch.
                if (power.isIgnoringBatteryOptimizations(activity.packageName)) return reply.success(false)
                activity.startActivity(
                    Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + activity.packageName))
                )
                reply.success(true)
            }
            PlatformMethod.GetInstalledPackages -> reply.success(installedPackages())
            PlatformMethod.GetPackagesIcon -> {
                val name = call.argument("package_name") as? String
                    ?: return reply.error("INVALID_ARGUMENTS", "package_name is missing", null)
                try {
                    reply.success(iconPng(name))
                } catch (e: PackageManager.NameNotFoundException) {
                    reply.error("NOT_FOUND", "no package $name", null)
                }
            }
            null -> reply.notImplemented()
        }
    }

    /**
     * Lists the packages visible to this app, with flags 0. A package without ApplicationInfo gets
     * its package name as its label and is_system false.
     */
    private fun installedPackages(): List<Map<String, Any?>> {
        val pm = activity.packageManager
        return pm.getInstalledPackages(0).map { info ->
            val app = info.applicationInfo
            mapOf(
                "package_name" to info.packageName,
                "name" to (app?.loadLabel(pm)?.toString() ?: info.packageName),
                "is_system" to ((app?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM != 0),
            )
        }
    }

    private fun iconPng(packageName: String): ByteArray {
        val icon = activity.packageManager.getApplicationIcon(packageName)
        // The drawable is drawn into a 96 by 96 ARGB bitmap through its bounds, so every icon
        // comes back at that size.
        val size = 96
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        icon.setBounds(0, 0, size, size)
        icon.draw(Canvas(bitmap))
        // PNG is lossless, so the quality argument of 100 has no effect.
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }
}
