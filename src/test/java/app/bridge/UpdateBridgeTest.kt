/*
 * Robolectric tests for the updater channel and for PluginBridge's network helpers. install sends
 * installDownloadedApk from the Dart side of MainActivity's engine and returns the single reply as
 * a code and message pair, so each refusal is read as the error the app reports. The other tests
 * call the bridge directly for the install-permission screen, the local IP address and hex
 * parsing.
 */
package app.bridge

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Looper
import com.letsgovpn.app.MainActivity
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.net.InetAddress
import java.security.MessageDigest
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class UpdateBridgeTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun install(path: String, sha256: String): List<Any?> {
        val answers = ArrayList<List<Any?>>()
        val dart = activity.flutterEngine!!.dartExecutor.dartSide
        // Every install sends versionCode 2; only the path and digest differ between cases.
        val args = mapOf("path" to path, "sha256" to sha256, "versionCode" to 2)
        MethodChannel(dart, MainActivity.UPDATER_CHANNEL).invokeMethod("installDownloadedApk", args, object : MethodChannel.Result {
            override fun success(result: Any?) { answers.add(listOf("success", result)) }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answers.add(listOf(errorCode, errorMessage)) }
            override fun notImplemented() { answers.add(listOf("notImplemented")) }
        })
        // Replies arrive through the main looper, so it must run before the single answer is read.
        shadowOf(Looper.getMainLooper()).idle()
        return answers.single()
    }

    /**
     * Files go under the app-updates cache folder with bytes 0, 1, 2 and so on, wrapping at 256,
     * so their size is exact.
     */
    private fun update(name: String, size: Int) =
        File(activity.cacheDir, "app-updates/$name").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size) { it.toByte() }) }

    private fun sha256(file: File) = MessageDigest.getInstance("SHA-256").digest(file.readBytes()).joinToString("") { "%02x".format(it) }

    @Test
    fun verifyUpdateRefusesBadDigestsSizesAndArchivesThatAreNoSignedPackage() {
        val small = update("small.apk", 4096)
        // The malformed digest is refused first. The same 4096-byte file with its correct digest
        // is then refused on size alone.
        assertEquals(listOf("UPDATE_REJECTED", "The update digest is invalid."), install(small.path, "abc"))
        assertEquals(listOf("UPDATE_REJECTED", "The update file size is invalid."), install(small.path, sha256(small)))
        val apk = update("app.apk", 1 shl 20)
        // A 1 MiB file passes the format and size checks and fails only when its digest is
        // compared with the one supplied.
        assertEquals(
            listOf("UPDATE_REJECTED", "The downloaded update checksum does not match the release feed."),
            install(apk.path, "0".repeat(64)),
        )
        // The right digest (in upper case) passes, but the bytes are no package signed by the pinned key.
        assertEquals(
            listOf("UPDATE_REJECTED", "The update is not a valid Android package."),
            install(File(apk.parentFile, "../app-updates/app.apk").path, sha256(apk).uppercase()),
        )
    }

    @Test
    fun noSettingsScreenForTheInstallPermissionIsASecurityError() {
        // With activity checking on, an intent no activity handles throws
        // ActivityNotFoundException. The bridge wraps it in a SecurityException and leaves no
        // delegate set.
        shadowOf(activity.application).checkActivities(true)
        val bridge = PluginBridge(14, "kept", activity)
        val error = assertThrows(SecurityException::class.java) { bridge.openInstallPermissionSettings() }
        assertTrue(error.cause is ActivityNotFoundException)
        assertNull(bridge.delegate)
    }

    @Test
    fun localIpAddressComesFromTheActiveNetworkOrFromWifiOnOldReleases() {
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = activity.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val links = LinkProperties()
        links.addLinkAddress(LinkAddress("fe80::1/64"))
        links.addLinkAddress(LinkAddress("10.0.0.7/24"))
        shadowOf(connectivity).setLinkProperties(connectivity.activeNetwork, links)
        // The IPv6 link-local address is passed over, and the IPv4 address of the active network
        // is returned.
        assertEquals("10.0.0.7", PluginBridge(0, connectivity, wifi).getLocalIpAddress())

        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"))
        shadowOf(wifi).setConnectionInfo(info)
        // On SDK 30 the address comes from the Wi-Fi connection info instead. The finally block
        // sets SDK_INT back to 35, so later tests are not affected.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 30)
        try {
            assertEquals("192.168.1.23", PluginBridge(0, connectivity, wifi).getLocalIpAddress())
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
        // An odd-length string loses its last digit: "ab12ff7" parses as ab, 12 and ff, and the
        // trailing 7 is dropped.
        assertArrayEquals(byteArrayOf(0xab.toByte(), 0x12, -1), PluginBridge.hexToBytes("ab12ff7"))
    }
}
