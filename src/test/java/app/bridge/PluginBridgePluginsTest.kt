package app.bridge

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricPrompt
import channel.ResultCallback
import dualprocessing.DualSurfaceNode
import holders.NodeHolder
import io.flutter.plugin.common.MethodCall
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

    private class Answers : ResultCallback {
        val all = ArrayList<List<Any?>>()
        override fun success(result: Any?) { all.add(listOf("success", result)) }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { all.add(listOf(errorCode)) }
        override fun notImplemented() { all.add(listOf("notImplemented")) }
    }

    @Test
    fun shareKeepsOnePendingResultAndReportsFailures() {
        val manager = ShareResultManager()
        val bridge = PluginBridge(ShareHelper(activity, activity, manager), manager)
        val first = Answers()
        bridge.onMethodCall(MethodCall("share", mapOf("text" to "hello", "subject" to "hi")), first)
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ShareResultManager.ACTIVITY_CODE, chooser.requestCode)
        @Suppress("DEPRECATION")
        assertEquals("hello", chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        val second = Answers()
        bridge.onMethodCall(MethodCall("shareUri", mapOf("uri" to "https://example.org")), second)
        assertEquals(listOf(listOf("success", "dev.fluttercommunity.plus/share/unavailable")), first.all)
        manager.onActivityResult(ShareResultManager.ACTIVITY_CODE, Activity.RESULT_OK, null)
        assertEquals(listOf(listOf("success", "")), second.all)

        val third = Answers()
        bridge.onMethodCall(MethodCall("shareFiles", mapOf("text" to "x")), third)
        assertEquals(listOf(listOf("Share failed")), third.all)
        val fourth = Answers()
        bridge.onMethodCall(MethodCall("shareContacts", mapOf<String, Any>()), fourth)
        assertEquals(listOf(listOf("notImplemented")), fourth.all)
    }

    @Test
    fun secureStorageRebuildsTheCipherAfterBiometricsOrReportsTheError() {
        val events = ArrayList<Any?>()
        val callback = object : StorageCallback {
            override fun onSuccess(result: Any?) { events.add("success") }
            override fun onError(e: Exception) { events.add(e) }
        }
        val storage = SecureStorage(mapOf("storageCipherAlgorithm" to "AES_GCM_NoPadding"), StorageCipherFactory())
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        PluginBridge(1, storage, callback).onSuccess(BiometricPrompt.AuthenticationResult(BiometricPrompt.CryptoObject(cipher), 2))
        assertSame(cipher, storage.storageCipher)
        assertEquals(listOf<Any?>("success"), events)

        events.clear()
        val wrong = SecureStorage(mapOf<String, Any?>(), StorageCipherFactory())
        PluginBridge(1, wrong, callback).onSuccess(
            BiometricPrompt.AuthenticationResult(BiometricPrompt.CryptoObject(Cipher.getInstance("AES/CBC/PKCS5Padding")), 2))
        assertTrue(events[0] is java.security.GeneralSecurityException)
        assertEquals("success", events[1])
    }

    @Test
    fun cameraOutputsGoToLiveNodesAndFailuresAreLoggedByTarget() {
        val node = SurfaceNode(Executor { it.run() })
        val delivered = OutputSurface()
        PluginBridge(3, NodeHolder(node), null).onSuccess(delivered)
        assertEquals(listOf(delivered), node.outputs)
        node.release()
        val late = OutputSurface()
        PluginBridge(3, NodeHolder(node), null).onSuccess(late)
        assertTrue(late.closed.get())

        val dual = DualSurfaceNode(Executor { throw RejectedExecutionException() })
        val rejected = OutputSurface()
        PluginBridge(4, ShareHelper(activity, dual, null), null).onSuccess(rejected)
        assertTrue(rejected.closed.get())
        assertFalse(dual.outputs.contains(rejected))

        PluginBridge(3, null, OutputConfig(2)).onFailure(CancellationException())
        PluginBridge(5, null, OutputConfig(5)).onFailure(IllegalStateException("gone"))
        assertEquals("Downstream VideoCapture failed to provide Surface.", ShadowLog.getLogsForTag("SurfaceProcessorNode").single().msg)
        assertEquals(
            "Downstream node failed to provide Surface. Target: IMAGE_CAPTURE|PREVIEW",
            ShadowLog.getLogsForTag("DualSurfaceProcessorNode").single().msg,
        )
    }
}
