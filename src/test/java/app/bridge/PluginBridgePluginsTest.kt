/*
 * Robolectric tests for the share plug-in's method channel, the biometric secure-storage callback,
 * and the camera surface callbacks built from PluginBridge. Share calls are sent from the Dart
 * side of a real MainActivity engine, and each reply is collected in a list. Each assertion
 * therefore reads what the plug-in answered and at which step. The share sheet is answered by
 * feeding an activity result back to the activity. The other tests call bridge callbacks directly
 * and check cipher, node and log state.
 */
package app.bridge

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Looper
import android.hardware.biometrics.BiometricPrompt
import com.letsgovpn.app.MainActivity
import dualprocessing.DualSurfaceNode
import holders.NodeHolder
import io.flutter.plugin.common.MethodCall
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import javax.crypto.Cipher
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import processing.OutputConfig
import processing.OutputSurface
import processing.SurfaceNode
import securestorage.SecureStorage
import securestorage.StorageCallback
import securestorage.StorageCipherFactory
import share.ShareHelper
import shareplus.ShareResultManager

@RunWith(RobolectricTestRunner::class)
class PluginBridgePluginsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Built lazily, so a test that needs only the plain activity never starts the Flutter engine.
     */
    private val app by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /**
     * Returns the list the reply will be added to. It stays empty until the plug-in answers, so
     * callers inspect it after later steps.
     */
    private fun share(method: String, args: Map<String, Any?>) = ArrayList<Any?>().also { replies ->
        app.flutterEngine!!.dartExecutor.dartSide.send(SharePlugin.CHANNEL, MethodCall(method, args)) { replies.add(it) }
    }

    /**
     * Feeds RESULT_OK with no data for a chooser, by default the next one the activity started, as
     * if the share sheet had closed.
     */
    private fun answerShareSheet(chooser: Intent = shadowOf(app).nextStartedActivityForResult.intent) =
        shadowOf(app).receiveResult(chooser, Activity.RESULT_OK, null)

    /**
     * The chooser carries the real send intent inside EXTRA_INTENT.
     */
    @Suppress("DEPRECATION")
    private fun Intent.shared() = getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!

    @Test
    fun shareFromTheAppAnswersThePickedTargetAndSendsFilesThroughTheShareProvider() {
        val first = share("share", mapOf("text" to "hello", "subject" to "hi"))
        val chooser = shadowOf(app).nextStartedActivityForResult
        assertEquals(ShareResultManager.ACTIVITY_CODE, chooser.requestCode)
        assertEquals("hello", chooser.intent.shared().getStringExtra(Intent.EXTRA_TEXT))
        val picked = ComponentName("org.example.mail", "org.example.mail.Compose")
        // The picked target is recorded by sending the chosen component through the chooser's
        // result IntentSender. The main looper must run to deliver it before the sheet is
        // answered.
        @Suppress("DEPRECATION")
        chooser.intent.getParcelableExtra<IntentSender>(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER)!!
            .sendIntent(app, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, picked), null, null)
        shadowOf(Looper.getMainLooper()).idle()
        answerShareSheet(chooser.intent)
        // The reply is a one-element list holding the picked component's flattened name.
        assertEquals(listOf(listOf(picked.flattenToString())), first)

        // Cache-dir files are shared as content URIs under the app's share provider authority, not
        // as file paths.
        val files = listOf("a.txt", "b.txt").map { File(app.cacheDir, it).apply { writeText(it) }.path }
        val second = share("shareFiles", mapOf("paths" to files, "mimeTypes" to listOf("text/plain", "text/plain")))
        val filesChooser = shadowOf(app).nextStartedActivityForResult.intent
        val sent = filesChooser.shared()
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.action)
        assertEquals("text/plain", sent.type)
        @Suppress("DEPRECATION")
        val streams = sent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(listOf("content", "content"), streams.map { it.scheme })
        assertEquals(setOf(app.packageName + ".flutter.share_provider"), streams.map { it.authority }.toSet())
        answerShareSheet(filesChooser)
        // When no target was reported before the sheet closed, the answer is an empty string.
        assertEquals(listOf(listOf("")), second)
    }

    @Test
    fun aWaitingShareIsAnsweredUnavailableAndAnUnknownMethodOrFailureLeavesShareWorking() {
        val first = share("share", mapOf("text" to "one"))
        val second = share("shareUri", mapOf("uri" to "https://example.org"))
        // Starting a second share while the first still waits answers the first at once with
        // RESULT_UNAVAILABLE.
        assertEquals(listOf(listOf(ShareResultManager.RESULT_UNAVAILABLE)), first)

        // An unknown method replies with null. By the time it has replied, the second waiting
        // share has also been answered as unavailable.
        assertEquals(listOf(null), share("shareContacts", mapOf<String, Any>()))
        assertEquals(listOf(listOf(ShareResultManager.RESULT_UNAVAILABLE)), second)
        val third = share("share", mapOf("text" to "again"))
        // shareFiles with no paths fails, and the reply's first element is "Share failed". The
        // share started just before it is answered as unavailable.
        assertEquals("Share failed", (share("shareFiles", mapOf("text" to "x"))[0] as List<*>)[0])
        assertEquals(listOf(listOf(ShareResultManager.RESULT_UNAVAILABLE)), third)
        // A share started after the failure still completes normally once the sheet is answered.
        val fourth = share("share", mapOf("text" to "last"))
        answerShareSheet()
        assertEquals(listOf(listOf("")), fourth)
    }

    @Test
    fun secureStorageRebuildsTheCipherAfterBiometricsOrReportsTheError() {
        val events = ArrayList<Any?>()
        val callback = object : StorageCallback {
            override fun onSuccess(result: Any?) { events.add("success") }
            override fun onError(e: Exception) { events.add(e) }
        }
        // Storage configured for AES-GCM accepts a cipher of the same transformation from the
        // biometric result and keeps that exact object.
        val storage = SecureStorage(mapOf("storageCipherAlgorithm" to "AES_GCM_NoPadding"), StorageCipherFactory())
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        PluginBridge(1, storage, callback).onSuccess(BiometricPrompt.AuthenticationResult(BiometricPrompt.CryptoObject(cipher), 2))
        assertSame(cipher, storage.storageCipher)
        assertEquals(listOf<Any?>("success"), events)

        events.clear()
        val wrong = SecureStorage(mapOf<String, Any?>(), StorageCipherFactory())
        // A CBC cipher for storage built without an algorithm option is refused. onError receives
        // a GeneralSecurityException and success is never reported.
        PluginBridge(1, wrong, callback).onSuccess(
            BiometricPrompt.AuthenticationResult(BiometricPrompt.CryptoObject(Cipher.getInstance("AES/CBC/PKCS5Padding")), 2))
        assertTrue(events.single() is java.security.GeneralSecurityException)
    }

    @Test
    fun cameraOutputsGoToLiveNodesAndFailuresAreLoggedByTarget() {
        // An inline executor runs node work on the calling thread, so outputs are visible right
        // after onSuccess.
        val node = SurfaceNode(Executor { it.run() })
        val delivered = OutputSurface()
        PluginBridge(3, NodeHolder(node), null).onSuccess(delivered)
        assertEquals(listOf(delivered), node.outputs)
        node.release()
        val late = OutputSurface()
        // Once the node is released, a late output is closed instead of being added.
        PluginBridge(3, NodeHolder(node), null).onSuccess(late)
        assertTrue(late.closed.get())

        // An executor that rejects every task makes the dual node close the surface instead of
        // keeping it.
        val dual = DualSurfaceNode(Executor { throw RejectedExecutionException() })
        val rejected = OutputSurface()
        PluginBridge(4, ShareHelper(activity, dual, null), null).onSuccess(rejected)
        assertTrue(rejected.closed.get())
        assertFalse(dual.outputs.contains(rejected))

        // Target 2 is logged by its use-case name under the single-node tag, even for a
        // cancellation.
        PluginBridge(3, null, OutputConfig(2)).onFailure(CancellationException())
        // Target 5 is bits 4 and 1. TargetNames writes them in its map's insertion order,
        // IMAGE_CAPTURE then PREVIEW, not by bit value.
        PluginBridge(5, null, OutputConfig(5)).onFailure(IllegalStateException("gone"))
        assertEquals("Downstream VideoCapture failed to provide Surface.", ShadowLog.getLogsForTag("SurfaceProcessorNode").single().msg)
        assertEquals(
            "Downstream node failed to provide Surface. Target: IMAGE_CAPTURE|PREVIEW",
            ShadowLog.getLogsForTag("DualSurfaceProcessorNode").single().msg,
        )
    }
}
