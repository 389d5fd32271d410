/*
 * Exercises CallbackAdapter, whose integer kind picks how it completes the target it wraps:
 * billing replies, user choice messages, camera completers, credential callbacks, push
 * registration bundles, committed editor content, pigeon task replies and wakeful intents. Most
 * tests pass a ReplyCallback that appends each reply to a shared list. The assertions then compare
 * whole reply lists in the order they were sent.
 */
package app.platform.bridge

import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import org.robolectric.RuntimeEnvironment
import authorization.AuthorizationError
import authorization.AuthorizationErrorCode
import billing.BillingResult
import choice.ChoiceDetails
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import core.CameraRegistry
import editing.ContentInfoHolder
import futures.Completer
import androidx.core.view.inputmethod.InputContentInfoCompat
import io.flutter.embedding.engine.dart.DartExecutor
import java.io.IOException
import messaging.RegistrationRpc
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pigeon.SingleResult
import pigeon.TaskReply
import purchases.ProductType
import purchases.PurchaseCallbackApi
import purchases.PurchasesResponse
import purchases.StringResponse
import purchases.TokenResponse
import purchases.UserChoiceInfo
import purchases.UserChoiceProduct
import surfaces.PendingFuture
import surfaces.SurfaceOutput
import tasks.BillingConverters
import widgets.ReceivingView
import work.PendingTask
import work.WakefulIntents

@RunWith(RobolectricTestRunner::class)
class CallbackAdapterTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val replies = ArrayList<Any?>()
    /**
     * Shared by the reply-checking tests; each reply appends one list to replies.
     */
    private val reply = ReplyCallback({ replies.add(it) }, 0)

    @Test
    fun billingRepliesCarryTheConvertedResult() {
        val result = BillingResult(3, "unavailable")
        // Every reply below embeds this one converted result.
        val converted = BillingConverters.fromResponse(result)
        CallbackAdapter(reply, 0).replyNull(result)
        CallbackAdapter(reply, 0).replyEmptyString(result)
        CallbackAdapter(reply, 0).replyResult(result)
        CallbackAdapter(reply, 0).replyList(result, emptyList())
        // replyNull sends the result alone, replyEmptyString and replyResult pair it with an empty
        // string, and replyList pairs it with the converted empty purchase list.
        assertEquals(
            listOf(
                listOf(converted),
                listOf(StringResponse(converted, "")),
                listOf(TokenResponse(converted, "")),
                listOf(PurchasesResponse(converted, BillingConverters.fromPurchases(emptyList()))),
            ),
            replies,
        )
    }

    @Test
    fun userChoiceGoesToItsPigeonChannel() {
        val engine = DartExecutor()
        val sent = ArrayList<Any?>()
        engine.dartSide.setMessageHandler(
            "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling",
        ) { message, answer -> sent.add(message); answer.reply(listOf(null)) }
        val json = """{"originalExternalTransactionId":"","externalTransactionToken":"tok","products":[
            {"productId":"p1","productType":"subs","offerToken":"o1"},{"productId":"p2","productType":"other"}]}"""
        CallbackAdapter(PurchaseCallbackApi(engine.binaryMessenger), 0).handleUserSelectedAlternativeBilling(ChoiceDetails(json))
        // An unknown product type such as other falls back to INAPP, and a product without an
        // offer token gets null.
        val products = listOf(UserChoiceProduct("p1", "o1", ProductType.SUBS), UserChoiceProduct("p2", null, ProductType.INAPP))
        assertEquals(listOf(listOf(UserChoiceInfo(null, "tok", products))), sent)
    }

    @Test
    fun cameraImageAcquiredByMistakeIsClosedAndCompletersAreKept() {
        var closed = false
        CallbackAdapter(capture.CaptureProcessor(), 0).closeImage { AutoCloseable { closed = true } }
        assertTrue(closed)
        // A throwing supplier must not escape closeImage; the call only has to return.
        CallbackAdapter(capture.CaptureProcessor(), 0).closeImage { throw IllegalStateException("closed reader") }

        val completer = Completer()
        val registry = CameraRegistry()
        // Kinds 8, 24 and 1 each store the completer where the target exposes it and return a
        // description string; the future's string includes its hashCode.
        assertEquals("CameraRepository-deinit", CallbackAdapter(registry, 8).attachCompleter(completer))
        assertSame(completer, registry.deinitCompleter)
        val future = PendingFuture()
        assertEquals("SettableFuture hashCode: " + future.hashCode(), CallbackAdapter(future, 24).attachCompleter(completer))
        val output = SurfaceOutput()
        assertEquals("SurfaceOutputImpl close future complete", CallbackAdapter(output, 1).attachCompleter(completer))
        assertSame(completer, output.closeCompleter)
    }

    @Test
    fun credentialsSucceedOrFailAsAuthorizeFailure() {
        var cleared: Any? = "unset"
        CallbackAdapter(credentials.CompletionCallback { cleared = it }, 10).onSuccess("ignored")
        // Kind 10 ignores the success value and passes null on.
        assertNull(cleared)
        var handled: Any? = null
        CallbackAdapter(credentials.ResultHandler { handled = it }, 12).onSuccess("result")
        assertEquals("result", handled)
        CallbackAdapter(reply, 0).onFailure(IllegalStateException("no account"))
        // A failure becomes an AuthorizationError with AUTHORIZE_FAILURE, the exception's message
        // and no details.
        assertEquals(listOf(listOf(AuthorizationError(AuthorizationErrorCode.AUTHORIZE_FAILURE, "no account", null))), replies)
    }

    /**
     * Runs the registration continuation on an already completed task and turns a thrown
     * IOException into text, so every case compares as one string.
     */
    private fun register(bundle: Bundle?): String = try {
        CallbackAdapter(RegistrationRpc(), 0).then(Tasks.forResult<Any?>(bundle)) as String
    } catch (e: IOException) {
        "IOException: " + e.message
    }

    @Test
    fun pushRegistrationBundleIsMapped() {
        fun bundle(key: String, value: String) = Bundle().apply { putString(key, value) }
        assertEquals("id-1", register(bundle("registration_id", "id-1")))
        assertEquals("app", register(bundle("unregistered", "app")))
        // The error value RST is reported as INSTANCE_ID_RESET, while TOO_MANY_REGISTRATIONS
        // passes through unchanged.
        assertEquals("IOException: INSTANCE_ID_RESET", register(bundle("error", "RST")))
        assertEquals("IOException: TOO_MANY_REGISTRATIONS", register(bundle("error", "TOO_MANY_REGISTRATIONS")))
        // A bundle with none of the keys and a null bundle both fail as SERVICE_NOT_AVAILABLE.
        assertEquals("IOException: SERVICE_NOT_AVAILABLE", register(Bundle()))
        assertEquals("IOException: SERVICE_NOT_AVAILABLE", register(null))
    }

    @Test
    fun committedContentReachesTheViewWithItsPermissionInfo() {
        val uri = Uri.parse("content://media/image/1")
        val content = InputContentInfoCompat(uri, ClipDescription("image", arrayOf("image/png")), null)
        val view = ReceivingView(context)
        // With no receive-content listener on the view, the commit is refused.
        assertFalse(CallbackAdapter(view, 0).commitContent(ContentInfoHolder(content), 1, null))
        val received = ArrayList<ContentInfoCompat>()
        ViewCompat.setOnReceiveContentListener(view, arrayOf("image/*")) { _, payload -> received.add(payload); null }
        assertTrue(CallbackAdapter(view, 0).commitContent(ContentInfoHolder(content), 1, null))
        assertEquals(uri, received[0].clip.getItemAt(0).uri)
        // The original input content info travels in the payload extras under the androidx key,
        // next to the clip holding its uri.
        assertSame(content.unwrap(), received[0].extras!!.getParcelable<android.os.Parcelable>("androidx.core.view.extra.INPUT_CONTENT_INFO"))
    }

    @Test
    fun pigeonTaskRepliesPutTheResultFirst() {
        val sent = ArrayList<Any?>()
        // Each reply starts with one prepared argument, so a success reply reads [result, arg].
        fun reply(kind: Int) = TaskReply(kind) { sent.add(it) }.apply { args.add("arg") }
        val single = SingleResult()
        CallbackAdapter(reply(0), 3).onComplete(Tasks.forResult<Any?>(null))
        CallbackAdapter(reply(3), 4).onComplete(Tasks.forResult<Any?>(single))
        CallbackAdapter(reply(4), 4).onComplete(Tasks.forResult<Any?>(listOf(1)))
        // A PluginError failure replies [code, message, details] and drops the prepared argument.
        CallbackAdapter(reply(3), 4).onComplete(Tasks.forException<Any?>(PluginError("denied", "no", null)))
        assertEquals(listOf(listOf(null, "arg"), listOf(single, "arg"), listOf(listOf(1), "arg"), listOf("denied", "no", null)), sent)
    }

    @Test
    fun wakefulIntentAndPendingTaskAreCompleted() {
        val lock = context.getSystemService(PowerManager::class.java)!!.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "test:wakeful")
        lock.acquire()
        // The lock is registered under id 7, which the intent below carries in its extra.
        WakefulIntents.active.put(7, lock)
        val failed: Task<Any?> = Tasks.forException(IOException("lost"))
        CallbackAdapter(Intent().putExtra(WakefulIntents.EXTRA_ID, 7), 28).onComplete(failed)
        // Kind 28 releases the wake lock even though the task failed.
        assertFalse(lock.isHeld)
        val pending = PendingTask()
        CallbackAdapter(pending, 5).onComplete(failed)
        // Kind 5 completes the pending task successfully even when the given task failed.
        assertTrue(pending.source.task.isSuccessful)
    }
}
