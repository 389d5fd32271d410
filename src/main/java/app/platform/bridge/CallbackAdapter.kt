/*
 * Collects many unrelated callbacks in one class: task completion, success, failure and
 * continuation listeners, an image listener, an instance factory and a completer resolver, each of
 * which casts target to the type its caller supplied. For onComplete, onSuccess and
 * attachCompleter the index picks the branch, so a caller must pair each index with the matching
 * target type or the cast throws ClassCastException. Indexes 0 and 1 receive App Check tasks from
 * AppCheckMessageHandler and turn them into ReplyCallback results. Other members forward billing
 * responses, input-method content, messaging registration results and camera or surface
 * completers.
 */
package app.platform.bridge

import authorization.AuthorizationError
import authorization.AuthorizationErrorCode

import billing.BillingResponse
import billing.ChoiceProduct

import callbacks.IndexedCallback

import capture.CaptureProcessor

import checks.TokenResult

import choice.ChoiceDetails

import components.InstanceContainer
import components.InstanceFactory

import content.ContentBuilder
import content.LegacyContentBuilder
import content.ViewContent

import contentapi.PlatformContentBuilder

import core.CameraRegistry
import core.ImageAvailableListener
import core.ImageSource

import credentials.CompletionCallback
import credentials.ResultHandler

import editing.ContentInfoHolder

import futures.Completer
import futures.CompleterResolver

import logging.Logger

import messaging.RegistrationRpc

import pigeon.DefaultResult
import pigeon.PigeonCache
import pigeon.SingleResult
import pigeon.TaskReply

import purchases.ChannelReply
import purchases.ProductType
import purchases.PurchaseCallbackApi
import purchases.PurchasesResponse
import purchases.Replies
import purchases.ResultCallback
import purchases.ResultListener
import purchases.StringResponse
import purchases.TokenResponse
import purchases.UserChoiceInfo
import purchases.UserChoiceProduct

import surfaces.PendingFuture
import surfaces.SurfaceOutput

import tasks.BillingConverters
import tasks.CallbackResults
import tasks.LogGate

import widgets.ReceivingView

import work.PendingTask
import work.WakefulIntents

import android.content.ClipData
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import androidx.core.view.ContentInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.credentials.playservices.HiddenActivity

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugins.firebase.appcheck.FlutterFirebaseAppRegistrar

import java.io.IOException

import org.json.JSONObject

/** Adapts task, billing, camera and content callbacks to [target], selected by [index]. */
class CallbackAdapter(@JvmField val target: Any?, val index: Int) :
    OnCompleteListener<Any?>,
    InstanceFactory, ImageAvailableListener, CompleterResolver,
    OnFailureListener, OnSuccessListener<Any?>, Continuation<Any?, Any?> {
    /**
     * Completes the ResultCallback with only the converted billing result. replyEmptyString and
     * replyResult add an empty string through StringResponse or TokenResponse, and
     * replyEmptyString expects a ReplyCallback target instead.
     */
    fun replyNull(response: BillingResponse) {
        val reply = target as ResultCallback
        Replies.complete(BillingConverters.fromResponse(response), reply)
    }

    fun replyEmptyString(response: BillingResponse) {
        val reply = target as ReplyCallback
        Replies.complete(StringResponse(BillingConverters.fromResponse(response), ""), reply)
    }

    fun replyResult(response: BillingResponse) {
        val reply = target as ResultCallback
        Replies.complete(TokenResponse(BillingConverters.fromResponse(response), ""), reply)
    }

    /**
     * Drains one stray image: a non-null image is logged and closed at once so it is not held
     * open. An IllegalStateException from acquireLatestImage is swallowed so the listener never
     * throws it.
     */
    override fun closeImage(source: ImageSource) {
        target as CaptureProcessor
        try {
            val imageProxy =
                source.acquireLatestImage()
            if (imageProxy != null) {
                LogGate.check()
                Logger.log(
                    "CaptureNode",
                    "Discarding ImageProxy which was inadvertently acquired: $imageProxy",
                )
                imageProxy.close()
            }
        } catch (e: IllegalStateException) {
            // ignored
        }
    }

    /**
     * Turns input-method content into a content payload and hands it to the receiving view.
     * Returns true only when ViewContent.performReceive returns null; any non-null result gives
     * false.
     */
    fun commitContent(contentInfo: ContentInfoHolder, flags: Int, extras: Bundle?): Boolean {
        val callback = target as ReceivingView
        var opts = extras
        // Permission is requested only on API 25+ when the flags ask for read access. If the request
        // fails, the method returns false and nothing is delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                (contentInfo.content as InputContentInfoCompat).requestPermission()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e,
                )
                return false
            }
            val inputContentInfoProtocol: Parcelable? =
                ((contentInfo.content as InputContentInfoCompat).unwrap() as Parcelable)
            // The caller's extras are copied rather than written into, and an absent bundle
            // becomes a new empty one before the unwrapped content info is added.
            opts = if (opts == null) Bundle() else Bundle(opts)
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoProtocol)
        }
        val inputContent = contentInfo.content as InputContentInfoCompat
        val clip = ClipData(inputContent.description, ClipData.Item(inputContent.contentUri))
        // On API 31 and above, the platform-backed builder takes the clip and source directly.
        // Older versions set them on the legacy builder, and the same link URI and extras are
        // applied afterwards in both cases.
        val builder: ContentBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PlatformContentBuilder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD) else LegacyContentBuilder().apply {
            this.clip = clip
            this.source = ContentInfoCompat.SOURCE_INPUT_METHOD
        }
        builder.setLinkUri(inputContent.linkUri)
        builder.setExtras(opts)
        val result = ViewContent.performReceive(callback, builder.build())
        return result == null
    }

    override fun create(container: InstanceContainer): Any? =
        FlutterFirebaseAppRegistrar.a(target as FlutterFirebaseAppRegistrar, container)

    fun replyList(response: BillingResponse, list: List<Any?>) {
        Z(response, list)
    }

    /**
     * Converts both the billing result and the purchase list, and requires target to be a
     * ReplyCallback.
     */
    private fun Z(response: BillingResponse, list: List<Any?>) {
        Replies.complete(PurchasesResponse(BillingConverters.fromResponse(response), BillingConverters.fromPurchases(list)), target as ReplyCallback)
    }

    /**
     * Builds the user-choice payload from the choice details and pushes it to Dart over the
     * alternative-billing callback channel, using the messenger and codec held by the
     * PurchaseCallbackApi target.
     */
    fun handleUserSelectedAlternativeBilling(details: ChoiceDetails) {
        val b = target as PurchaseCallbackApi
        val json = details.json as JSONObject
        // optString yields "" for a missing key, so an absent original transaction id becomes
        // null; for example, an empty JSON object gives null. The token has no such step and stays
        // "" when missing.
        var originalId: String? = json.optString("originalExternalTransactionId")
        if (originalId!!.isEmpty()) originalId = null
        val token = json.optString("externalTransactionToken")
        val purchasedProducts = details.products as ArrayList<*>
        // Product types map "inapp" to INAPP and "subs" to SUBS; any other string also falls back
        // to INAPP.
        val list = purchasedProducts.map { product ->
            product as ChoiceProduct
            UserChoiceProduct(
                product.id,
                product.offerToken,
                if (product.type == "inapp") { ProductType.INAPP }
                else if (product.type == "subs") { ProductType.SUBS }
                else ProductType.INAPP
            )
        }
        val result = UserChoiceInfo(originalId, token, list)
        val callback = IndexedCallback(1)
        val listener = ResultListener(callback, 0)
        val channelName = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling" + ""
        val channel = BasicMessageChannel<Any?>(b.messenger, channelName, (PurchaseCallbackApi.codec.value as MessageCodec<Any?>), null)
        // The payload is wrapped in a one-element list as the channel message.
        channel.send(listOf(result), ChannelReply(listener, channelName, 2))
    }

    /**
     * Reads the registration reply bundle in a fixed order: registration_id wins, then
     * unregistered, then error. A bundle holding both registration_id and error therefore returns
     * the id. A null bundle, or one with none of the keys, throws SERVICE_NOT_AVAILABLE, and the
     * second case is also logged.
     */
    override fun then(task: Task<Any?>): Any? {
        target as RegistrationRpc
        // getResult with IOException rethrows an IOException that the task failed with directly,
        // instead of wrapping it.
        val result = task.getResult(IOException::class.java) as Bundle?
        if (result == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        val registrationId = result.getString("registration_id")
        if (registrationId != null) {
            return registrationId
        }
        val unregistered = result.getString("unregistered")
        if (unregistered != null) {
            return unregistered
        }
        val error = result.getString("error")
        // The error "RST" is mapped to INSTANCE_ID_RESET; any other error string becomes the
        // exception message as is.
        if ("RST" == error) {
            throw IOException("INSTANCE_ID_RESET")
        }
        if (error != null) {
            throw IOException(error)
        }
        Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
        throw IOException("SERVICE_NOT_AVAILABLE")
    }

    /**
     * Stores the completer on the target chosen by index and returns a fixed label. Index 8
     * updates a camera registry under its lock, index 24 a pending future whose label ends with
     * its hash code, and any other index a surface output.
     */
    override fun attachCompleter(completer: Completer): Any? {
        when (index) {
            8 -> {
                val registry = target as CameraRegistry
                synchronized(registry.lock) {
                    registry.deinitCompleter = completer
                    return "CameraRepository-deinit"
                }
            }
            24 -> {
                val future = target as PendingFuture
                future.completer = completer
                return "SettableFuture hashCode: " + future.hashCode()
            }
            else -> {
                (target as SurfaceOutput).closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }
        }
    }

    /**
     * Index 10 forwards the result, with the CompletionCallback target, to a static function on
     * CredentialProviderPlayServicesImpl. Indexes 11, 12, 13 and every other index all do the same
     * thing: they invoke the ResultHandler target with the result.
     */
    override fun onSuccess(result: Any?) {
        when (index) {
            10 -> CredentialProviderPlayServicesImpl.`$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8`(target as CompletionCallback, result)
            11 -> {
                val handler = target as ResultHandler
                HiddenActivity.c
                handler.invoke(result)
            }
            12 -> {
                val handler = target as ResultHandler
                HiddenActivity.c
                handler.invoke(result)
            }
            13 -> {
                val handler = target as ResultHandler
                HiddenActivity.c
                handler.invoke(result)
            }
            else -> {
                val handler = target as ResultHandler
                HiddenActivity.c
                handler.invoke(result)
            }
        }
    }

    /**
     * Every failure, whatever the index, is reported to the ReplyCallback as an AUTHORIZE_FAILURE
     * carrying the exception's message.
     */
    override fun onFailure(e: Exception) {
        CallbackResults.failWith(
            (target as ReplyCallback),
            AuthorizationError(AuthorizationErrorCode.AUTHORIZE_FAILURE, e.message, null),
        )
    }

    override fun onComplete(task: Task<Any?>) {
        when (index) {
            // Index 0 serves the limited-use token call and sends a null result or null token as
            // "". Index 1 below sends a null token unchanged, and both map failures to the
            // firebase_app_check code.
            0 -> {
                val callback = target as ReplyCallback
                val taskRef = task
                if (taskRef.isSuccessful) {
                    val tokenResult = taskRef.result as TokenResult?
                    val token = tokenResult?.token ?: ""
                    callback.invoke(Result.success(token))
                } else {
                    val code = "firebase_app_check"
                    val message: String? = taskRef.exception?.message
                    callback.invoke(Result.failure<String>(PluginError(code, message)))
                }
            }
            1 -> {
                val callback = target as ReplyCallback
                val taskRef = task
                if (taskRef.isSuccessful) {
                    val tokenResult = taskRef.result as TokenResult?
                    val token = tokenResult?.token
                    callback.invoke(Result.success(token))
                } else {
                    val code = "firebase_app_check"
                    val message: String? = taskRef.exception?.message
                    callback.invoke(Result.failure<String?>(PluginError(code, message)))
                }
            }
            3 -> {
                val target = target as TaskReply
                val taskRef = task
                PigeonCache.instances
                // All kind values take the same path here: null is put at the front of args and
                // the list is sent, so the reply never carries the task's result.
                if (taskRef.isSuccessful) {
                    val discriminator =
                        target.kind
                    when (discriminator) {
                        0 -> {
                            val args = target.args
                            args.add(0, null)
                            target.output.send(args)
                        }

                        1 -> {
                            val args = target.args
                            args.add(0, null)
                            target.output.send(args)
                        }

                        else -> {
                            val args = target.args
                            args.add(0, null)
                            target.output.send(args)
                        }
                    }
                } else {
                    target.fail(
                        taskRef.exception
                    )
                }
            }
            4 -> {
                val target = target as TaskReply
                val taskRef = task
                PigeonCache.instances
                if (taskRef.isSuccessful) {
                    // Here the result is cast by kind: 3 to SingleResult, 4 to List, and anything
                    // else to DefaultResult. It is then put at position 0, ahead of the existing
                    // args, and a result of another type throws ClassCastException.
                    val result = taskRef.result
                    val discriminator = target.kind
                    when (discriminator) {
                        3 -> {
                            val value = result as SingleResult
                            val args = target.args
                            args.add(0, value)
                            target.output.send(args)
                        }
                        4 -> {
                            val value = result as List<*>
                            val args = target.args
                            args.add(0, value)
                            target.output.send(args)
                        }
                        else -> {
                            val value = result as DefaultResult
                            val args = target.args
                            args.add(0, value)
                            target.output.send(args)
                        }
                    }
                } else {
                    target.fail(
                        taskRef.exception
                    )
                }
                return
            }
            // The intent is completed whether the task succeeded or failed.
            28 -> {
                val intent = target as Intent
                WakefulIntents.complete(intent)
                return
            }
            else -> {
                // Every other index, including 2, treats target as a PendingTask and sets a null
                // result on its source regardless of the task's outcome.
                val pendingTask = target as PendingTask
                pendingTask.source.trySetResult(null)
                return
            }
        }
    }
}
