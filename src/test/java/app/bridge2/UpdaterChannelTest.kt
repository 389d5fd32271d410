/*
 * Exercises the updater method channel the way Dart calls it, with Robolectric standing in for
 * Android. Each call goes through the Dart-side messenger of the activity's Flutter engine, and
 * the main looper is drained so the platform handler can answer. The answer is then flattened into
 * a list. The first test covers argument and location refusals. The second plants a kept install
 * and checks that granting the unknown-sources permission launches the installer.
 */
package app.bridge2

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Looper
import app.ipc.PendingUpdate
import com.letsgovpn.app.MainActivity
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdaterChannelTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // setup() takes the activity through its lifecycle so its Flutter engine exists; the !! in
        // call relies on that.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Calls the updater channel from the Dart side; the answer as [kind, value or code, message]. */
    private fun call(method: String, arguments: Any?): List<Any?> {
        // Every callback lands here; single() at the end fails the test when the handler answered
        // zero times or more than once.
        val answers = ArrayList<List<Any?>>()
        val dart = activity.flutterEngine!!.dartExecutor.dartSide
        MethodChannel(dart, MainActivity.UPDATER_CHANNEL).invokeMethod(method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) { answers.add(listOf("success", result)) }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                // Error details are dropped, so the assertions compare only the code and the
                // message.
                answers.add(listOf(errorCode, errorMessage))
            }
            override fun notImplemented() { answers.add(listOf("notImplemented")) }
        })
        // Without draining the queued main-looper tasks the answer is never recorded, and single()
        // throws on the empty list.
        shadowOf(Looper.getMainLooper()).idle()
        return answers.single()
    }

    @Test
    fun answersTheAbisAndRefusesIncompleteOrMisplacedUpdates() {
        assertEquals(listOf("success", Build.SUPPORTED_ABIS.toList()), call("getSupportedAbis", null))
        // A whitespace-only hash is reported as incomplete metadata, even though the path "/x.apk"
        // does not exist either.
        assertEquals(
            listOf("INVALID_ARGUMENTS", "Update metadata is incomplete."),
            call("installDownloadedApk", mapOf("path" to "/x.apk", "sha256" to " ", "versionCode" to 2)),
        )
        // The file is 2 shl 20 = 2,097,152 bytes and sits in filesDir. With a well-formed
        // 64-character hash it is still refused, purely for where it lives.
        val outside = File(activity.filesDir, "update.apk").apply { writeBytes(ByteArray(2 shl 20)) }
        assertEquals(
            listOf("UPDATE_REJECTED", "The update file is outside the protected cache directory."),
            call("installDownloadedApk", mapOf("path" to outside.path, "sha256" to "a".repeat(64), "versionCode" to 2)),
        )
        // This channel does not handle checkForUpdates at all.
        assertEquals(listOf("notImplemented"), call("checkForUpdates", null))
    }

    @Test
    fun theKeptInstallStartsOnceThePermissionIsGranted() {
        // Only an archive signed with the release key passes verifyUpdate; the kept install it would
        // leave behind while the permission is missing is set here directly.
        val file = File(activity.cacheDir, "app-updates/app.apk").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(16)) }
        activity.updater.pendingInstall = PendingUpdate(file, "a".repeat(64), 2)
        // The install permission is missing here, so the request opens the unknown-sources
        // settings screen for a result.
        activity.updater.requestInstallPermission()
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.intent.action)

        shadowOf(activity.packageManager).setCanRequestPackageInstalls(true)
        // Granting the permission before delivering RESULT_OK is what lets the result handler
        // start the kept install.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null)
        val installer = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, installer.action)
        // The archive reaches the installer as a content URI, with the cache's app-updates folder
        // exposed as app_updates.
        assertEquals("content://com.letsgovpn.app.updates/app_updates/app.apk", installer.data.toString())
    }
}
