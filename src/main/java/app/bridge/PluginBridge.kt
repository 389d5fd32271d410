/*
 * Routes many unrelated callback and helper roles through one class: each constructor fixes an
 * integer kind and fills target and delegate, and each method later casts those two fields back to
 * the types its role expects. For example, onMethodCall reads a ShareHelper and a
 * ShareResultManager, the Room helpers read the database, and the update methods read the
 * activity. Calling a method on an instance built for a different kind fails at the cast or falls
 * into an else branch. Beyond forwarding, the class verifies and installs downloaded update
 * packages. It also times fragments with performance traces from resume to pause, and it retries
 * failed measurement trigger registrations with a doubling delay.
 */
package app.bridge

import adsping.PingCallback
import adsping.PingOwner
import adsping.PingTask
import adsurl.AdsLogger
import adsurl.PingClient
import adsurl.PingThread
import adsurl.UrlHandler
import adsurl.UrlResult
import analytics.AnalyticsEventListener

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.hardware.biometrics.BiometricPrompt
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.EditText

import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.work.impl.WorkDatabase_Impl

import com.google.android.gms.common.api.d
import com.google.android.gms.internal.ads.Z4_2
import com.google.android.gms.internal.ads.a5_2
import com.google.android.gms.measurement.api.AppMeasurementSdk
import com.google.common.util.concurrent.FutureCallback
import com.google.firebase.perf.metrics.Trace
import com.letsgovpn.app.MainActivity

import compat.PackageFlags

import crypto.PrfFunction

import dev.fluttercommunity.plus.share.SharePlusPendingIntent

import dualprocessing.DualSurfaceNode

import emoji.EmojiGlyph
import emoji.EmojiProcessCallback
import emoji.EmojiSpannable
import emoji.GlyphSpan

import emojispan.SpanFactory

import emojiviews.EmojiEditableFactory
import emojiviews.EmojiTextWatcher

import fragment.Fragment
import fragment.FragmentManager
import fragment.LifecycleCallbackHolder

import frames.FrameCounts

import futures.ResultFuture

import holders.Holder
import holders.NodeHolder

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import logging.CameraLogger

import measurement.MeasurementFlags
import measurement.MeasurementFrontend
import measurement.MeasurementService
import measurement.Monitor
import measurement.RetryRunnable
import measurement.TriggerHost
import measurement.TriggerRequest

import measurementapi.EventListenerAdapter

import operation.FailureState
import operation.SuccessState
import operation.WorkOperation

import perf.FragmentMonitor
import perf.FrameRecorder

import plugins.RegistryOwner

import prf.LargeInputPrf
import prf.SmallInputPrf

import processing.OutputConfig
import processing.OutputSurface
import processing.SurfaceNode

import room.RoomQuery

import runnables.BoundTask

import securestorage.SecureStorage
import securestorage.StorageCallback

import share.ShareHelper

import shareplus.ShareResultManager

import tasks.OperationState
import tasks.TargetNames

import app.ipc.PendingUpdate

import work.WorkHandler
import work.WorkSource

import workdb.RecordInserter
import workdb.WorkRecord

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import java.util.regex.Pattern

// Shared adapter behind many callbacks; `kind` selects the role and what `target` and `delegate` hold.
class PluginBridge(@JvmField val kind: Int, @JvmField var delegate: Any?, @JvmField var target: Any?) :
    StorageCallback, FutureCallback<Any?>, WorkHandler, Z4_2, UrlHandler, PrfFunction, WorkOperation,
    EmojiProcessCallback, MethodChannel.MethodCallHandler {

    /**
     * Arguments arrive as target, delegate and kind, which is the reverse of the primary
     * constructor's order.
     */
    constructor(target: Any?, delegate: Any?, kind: Int, copiedDerived: Boolean) : this(kind, delegate, target)

    /**
     * Kind 6 stores the key in target and the callback in delegate, and d() later reads them back
     * as the failed URL and the callback to complete.
     */
    constructor(owner: PingOwner, key: String, callback: PingCallback) : this(6, callback, key)

    constructor(host: TriggerHost) : this(10, host, null)

    /**
     * Kind 16 registers the adapter with the SDK while target is still null, and target only
     * becomes the empty HashSet after that registration returns.
     */
    constructor(sdk: AppMeasurementSdk, listener: AnalyticsEventListener) : this(16, listener, null) {
        sdk.a(EventListenerAdapter(this, 0))
        this.target = HashSet<Any?>()
    }

    /**
     * Kind 20 keeps the model string in delegate and the key holder in target.
     */
    constructor(model: String, apiKey: Holder, version: d) :
        this(20, model, apiKey)

    /**
     * Kind 28 is the role that onMethodCall expects, with the helper in target and the result
     * manager in delegate.
     */
    constructor(helper: ShareHelper, manager: ShareResultManager) : this(28, manager, helper)

    /**
     * Kind 2 opens two private preference files. Target is scoped to the name, so "main" opens
     * "FlutterSecureStorageConfiguration:main", while delegate is the single file shared by every
     * name.
     */
    constructor(context: Context, name: String) :
        this(
            2,
            target = context.getSharedPreferences("FlutterSecureStorageConfiguration:" + name, Context.MODE_PRIVATE),
            delegate = context.getSharedPreferences("FlutterSecureStorageConfiguration", Context.MODE_PRIVATE)
        )

    constructor(db: WorkDatabase_Impl, kind: Int) : this(kind, null, db) {
        // target is always the database. Only the RecordInserter variant depends on kind.
        when (kind) {
            // Kinds 24, 25 and 26 pick inserter variants 1, 3 and 6. Any other kind gets variant 0
            // and is stored unchanged as this instance's kind.
            24 -> {
                this.target = db
                this.delegate = RecordInserter(db, 1)
            }

            25 -> {
                this.target = db
                this.delegate = RecordInserter(db, 3)
            }

            26 -> {
                this.target = db
                this.delegate = RecordInserter(db, 6)
            }

            else -> {
                this.target = db
                this.delegate = RecordInserter(db, 0)
            }
        }
    }

    /**
     * Kind 14 keeps the activity in target, which installUpdate, openInstallPermissionSettings and
     * verifyUpdate cast back.
     */
    constructor(activity: MainActivity) :
        this(14, null, activity)

    /**
     * Kind 22 uses the manager in target for the parent chain, and the copy-on-write list in
     * delegate holds the callbacks that the dispatch methods visit. Iteration walks a snapshot of
     * that list, so registering during a dispatch does not disturb the loop in progress.
     */
    constructor(manager: FragmentManager) : this(22, CopyOnWriteArrayList<LifecycleCallbackHolder>(), manager)

    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            // Kind 15 backs setState, with the LiveData in target and the future in delegate. The
            // in-progress state is posted immediately, so observers see it before any result
            // arrives.
            15 -> {
                this.target = MutableLiveData<Any?>()
                this.delegate = ResultFuture()
                setState(WorkOperation.IN_PROGRESS)
            }

            // Kind 27 leaves both fields null.
            27 -> {
            }

            else -> {
                // Every other kind gets a lock in target and an insertion-ordered map in delegate.
                // This includes kind 0, which the WorkSource constructor uses.
                this.target = ReentrantLock()
                this.delegate = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Kind 4 wraps a fresh kind-0 bridge, so its delegate carries its own lock and map.
     */
    constructor(source: WorkSource) :
        this(4, PluginBridge(0), source)

    /**
     * Kind 29 wraps the map so that single calls on it are synchronized across threads. Iterating
     * over it still needs the map's own lock.
     */
    constructor(owner: RegistryOwner) :
        this(29, Collections.synchronizedMap(HashMap<Any?, Any?>()), owner)

    /**
     * When kind 21 is built from a view animation, the animation goes in target and delegate stays
     * null.
     */
    constructor(animation: Animation) :
        this(21, null, animation)

    /**
     * When kind 21 is built from an animator, a new AnimatorSet playing it goes in delegate and
     * target stays null, so a kind-21 instance holds one or the other.
     */
    constructor(animator: Animator) :
        this(21, AnimatorSet().also { it.play(animator) }, null)

    /**
     * Kind 18 attaches the watcher to the field before its editable factory is replaced.
     */
    constructor(editText: EditText) : this(18, EmojiTextWatcher(editText), editText) {
        editText.addTextChangedListener(delegate as EmojiTextWatcher?)
        // The unlocked check skips the lock once the shared factory exists. The second check
        // inside the lock stops two threads from each building a factory.
        if (EmojiEditableFactory.instance == null) {
            synchronized(EmojiEditableFactory.LOCK) {
                if (EmojiEditableFactory.instance == null) {
                    val dynamicLayoutFactory = EmojiEditableFactory()

                    try {
                        // The class is looked up without being initialized. If the lookup fails,
                        // the error is swallowed, watcherClass keeps its previous value, and the
                        // factory is still installed.
                        EmojiEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            EmojiEditableFactory::class.java.classLoader
                        )
                    } catch (ignored: Throwable) {
                    }

                    EmojiEditableFactory.instance = dynamicLayoutFactory
                }
            }
        }

        // Every EditText set up this way shares the same factory instance.
        editText.setEditableFactory(EmojiEditableFactory.instance)
    }

    /**
     * Runs the kind-specific RecordInserter inside one transaction, so the record is either fully
     * written or not written at all.
     */
    fun insert(record: WorkRecord) {
        val db = target as WorkDatabase_Impl
        // The database's main-thread check runs before the transaction is opened.
        db.assertNotMainThread()
        db.beginTransaction()
        try {
            (delegate as RecordInserter).insert(record)
            // If insert throws, this line is skipped and the finally block ends the transaction
            // without a commit. Only a clean return from insert commits.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Takes the record that verifyUpdate returns, so the file has already passed every check
     * before it is offered to the installer.
     */
    fun installUpdate(update: PendingUpdate) {
        val activity: Context = target as MainActivity
        // The content URI authority is the package name plus ".updates", so a package
        // "com.example.app" gives "com.example.app.updates".
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".updates", update.file)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // Lets the installer read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The installer is started in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    fun openInstallPermissionSettings() {
        val activity = target as MainActivity
        try {
            // Opens the unknown-sources screen for this package only, and the outcome returns to
            // MainActivity under INSTALL_PERMISSION_REQUEST.
            activity.startActivityForResult(
                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.packageName)),
                MainActivity.INSTALL_PERMISSION_REQUEST
            )
            return
        } catch (e: ActivityNotFoundException) {
            // When no activity can handle the settings intent, delegate is cleared and the failure
            // is rethrown as a SecurityException that keeps the original as its cause.
            delegate = null
            throw SecurityException("Android cannot open the install-permission settings.", e)
        }
    }

    /**
     * Every state is posted to the LiveData, which delivers it later on the main thread. The
     * future is completed only for a success or failure state, so any other state, such as in
     * progress, leaves it pending.
     */
    fun setState(state: OperationState) {
        val future = delegate as ResultFuture
        (target as MutableLiveData<Any?>).postValue(state)
        // A success resolves the future with the state object itself, while a failure fails it
        // with the error the state carries.
        if (state is SuccessState) {
            future.set(state)
            return
        }
        if (state is FailureState) {
            future.setException(state.error)
        }
    }

    // Accepts the update only if digest, location, size, package, version and signer all check out.
    @Throws(PackageManager.NameNotFoundException::class, IOException::class, NoSuchAlgorithmException::class)
    fun verifyUpdate(versionCode: Long, path: String, digest: String): PendingUpdate {
        val activity: Context = target as MainActivity
        // Lowercasing first lets an uppercase digest pass the pattern, and the lowercase form is
        // the one later stored in the returned record.
        val expectedDigest = digest.lowercase(Locale.ROOT)
        // The pattern requires exactly 64 hex characters, which is a SHA-256 digest of 32 bytes
        // written in hex. Any other input is rejected before the file is opened.
        val pattern = Pattern.compile("^[0-9a-f]{64}\$")
        if (!pattern.matcher(expectedDigest).matches()) {
            throw SecurityException("The update digest is invalid.")
        }
        // Both paths are made canonical, so ".." segments and symbolic links are resolved before
        // the comparison. A path like app-updates/../other.apk therefore resolves outside the
        // directory and fails.
        val updatesDir = File(activity.cacheDir, "app-updates").canonicalFile
        val updateFile = File(path).canonicalFile
        // The appended separator stops a sibling such as app-updates-old from passing the prefix
        // test, and the directory itself fails because it is not a regular file.
        if (!updateFile.path.startsWith(updatesDir.path + File.separator) || !updateFile.isFile) {
            throw SecurityException("The update file is outside the protected cache directory.")
        }
        val length = updateFile.length()
        // Accepted sizes run from 1048576 up to 1073741824 bytes inclusive, so a file of 1048575
        // bytes fails and so does one of 1073741825 bytes.
        if (1048576L > length || length >= 1073741825L) {
            throw SecurityException("The update file size is invalid.")
        }
        // Parsing cannot fail at this point, because the pattern has already guaranteed 64 hex
        // characters and therefore 32 bytes.
        val expectedBytes = hexToBytes(expectedDigest)
        val sha256 = MessageDigest.getInstance("SHA-256")
        FileInputStream(updateFile).use { stream ->
            val buffer = ByteArray(8192)
            // The file is read in 8192-byte chunks, so memory use stays flat regardless of file
            // size, and a read of -1 marks the end of the file.
            while (true) {
                val read = stream.read(buffer)
                if (read < 0) {
                    break
                }
                sha256.update(buffer, 0, read)
            }
        }
        val actualDigest = sha256.digest()
        // The computed digest is turned into hex and back so both sides are 32-byte arrays.
        // MessageDigest.isEqual then compares the arrays in full rather than stopping at the first
        // differing byte.
        if (!MessageDigest.isEqual(expectedBytes, hexToBytes(actualDigest.joinToString("") { "%02x".format(it) }))) {
            throw SecurityException("The downloaded update checksum does not match the release feed.")
        }
        val sdk = Build.VERSION.SDK_INT
        // From API 33 the flags come from PackageFlags. A null result means the file could not be
        // parsed as a package and becomes a SecurityException.
        val archiveInfo = if (sdk >= Build.VERSION_CODES.TIRAMISU) {
            activity.packageManager.getPackageArchiveInfo(updateFile.path, PackageFlags.archiveFlags())
        } else {
            // Before API 33 the int flag GET_SIGNING_CERTIFICATES fills signingInfo for the signer
            // check below; before API 28 GET_SIGNATURES fills the legacy signatures field instead.
            activity.packageManager.getPackageArchiveInfo(updateFile.path, if (sdk >= Build.VERSION_CODES.P) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES)
        } ?: throw SecurityException("The update is not a valid Android package.")
        // The archive must carry this app's own package name, otherwise it is rejected.
        if (archiveInfo.packageName != activity.packageName) {
            throw SecurityException("The update package name does not match this application.")
        }
        // API 28 and later read the long version code, while older releases only offer the int
        // field.
        val archiveVersion = if (sdk >= Build.VERSION_CODES.P) archiveInfo.longVersionCode else archiveInfo.versionCode.toLong()
        // Two conditions must both hold: the archive version equals the requested versionCode, and
        // it is greater than the installed version. With a request of 42, an archive at 42 passes
        // over an installed 41 but not over an installed 42. Every failing case ends in the final
        // throw.
        if (archiveVersion == versionCode) {
            val installedInfo = if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                activity.packageManager.getPackageInfo(activity.packageName, PackageFlags.installedFlags())
            } else {
                activity.packageManager.getPackageInfo(activity.packageName, 0)
            }
            if (archiveVersion > (if (sdk >= Build.VERSION_CODES.P) installedInfo.longVersionCode else installedInfo.versionCode.toLong())) {
                val signerDigests: Set<String> = run {
                    val signers: Array<Signature>
                    if (sdk >= Build.VERSION_CODES.P) {
                        // Missing signing info produces an empty set, which the check below
                        // rejects.
                        val signingInfo = archiveInfo.signingInfo ?: return@run emptySet()
                        // With several signers, the current content signers are used. With a
                        // single signer, its certificate history is used, so a history holding
                        // more than one distinct certificate also yields more than one digest.
                        signers = if (signingInfo.hasMultipleSigners()) {
                            signingInfo.apkContentsSigners
                        } else {
                            signingInfo.signingCertificateHistory
                        }
                    } else {
                        // Before API 28, a missing signatures array becomes empty and is rejected
                        // in the same way.
                        signers = archiveInfo.signatures ?: arrayOf()
                    }
                    val digests = ArrayList<String>(signers.size)
                    for (signer in signers) {
                        val encoded = signer.toByteArray()
                        val certificateDigest = MessageDigest.getInstance("SHA-256").digest(encoded)
                        digests.add(certificateDigest.joinToString("") { "%02x".format(it) })
                    }
                    // Identical certificates collapse into a single entry of the set.
                    digests.toSet()
                }
                // Exactly one distinct signer digest is allowed, and it must equal the fixed
                // value. Zero digests, several digests or a different digest all throw.
                if (signerDigests.size != 1 ||
                    signerDigests.first() != "d4b530dd8673135cdd72b9cc185e431cd3446f5b4503b0cd1f8252b67e6eeb5f"
                ) {
                    throw SecurityException("The update signing certificate is not trusted.")
                }
                // The record keeps the canonical file and the lowercase digest for installUpdate
                // to use.
                return PendingUpdate(file = updateFile, versionCode = versionCode, sha256 = expectedDigest)
            }
        }
        throw SecurityException("The update version code is invalid.")
    }

    // Inputs up to 64 bytes go to the first implementation, longer ones to the second.
    @Throws(GeneralSecurityException::class)
    override fun compute(length: Int, data: ByteArray): ByteArray {
        // The boundary is inclusive: a 64-byte input goes to target and a 65-byte input goes to
        // delegate. The requested length is passed through unchanged.
        if (data.size <= 64) {
            return (target as SmallInputPrf).compute(length, data)
        }
        return (delegate as LargeInputPrf).compute(length, data)
    }

    /**
     * This stays null until handleEmoji wraps the text, so text in which no glyph received a span
     * yields null.
     */
    override fun getResult(): Any? {
        return this.target as EmojiSpannable?
    }

    override fun handleEmoji(text: CharSequence, start: Int, end: Int, glyph: EmojiGlyph): Boolean {
        // When the flags value has the bit of value 4 set, the glyph gets no span, but true is
        // still returned.
        if ((glyph.flags and 4) > 0) {
            return true
        }
        // The wrapper is created only on the first glyph, and later glyphs add spans to that same
        // object, so every offset refers to the first text passed in. A text that is already
        // Spannable is wrapped as it is, while any other text is first copied into a
        // SpannableString.
        if (target == null) {
            target = EmojiSpannable(if (text is Spannable) text else SpannableString(text))
        }
        delegate as SpanFactory
        val span = GlyphSpan(glyph)
        (target as EmojiSpannable).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return true
    }

    /**
     * Logs the URL held in target together with the error's text, then completes the callback
     * stored in delegate with null.
     */
    override fun d(e: a5_2) {
        val url = this.target as String?
        val description = e.toString()
        val message = "Failed to load URL: " + url + "\n" + description
        AdsLogger.log(message)
        (this.delegate as PingCallback).complete(null)
    }

    /**
     * Passes the error unchanged to the StorageCallback held in target.
     */
    override fun onError(e: Exception) {
        (this.target as StorageCallback).onError(e)
    }

    // Each dispatcher forwards to the parent fragment's manager first, then visits the registered callbacks.
    fun dispatchOnFragmentActivityCreated(f: Fragment, onlyRecursive: Boolean) {
        val parent = (target as FragmentManager).parent
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnFragmentActivityCreated(f, true)
        }
        for (holder in delegate as CopyOnWriteArrayList<LifecycleCallbackHolder>) {
            val monitor = holder.callback
        }
    }

    fun dispatchOnFragmentAttached(f: Fragment, onlyRecursive: Boolean) {
        val manager = target as FragmentManager
        val parent = manager.parent
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnFragmentAttached(f, true)
        }
        for (holder in delegate as CopyOnWriteArrayList<LifecycleCallbackHolder>) {
            val monitor = holder.callback
        }
    }

    fun dispatchOnFragmentCreated(f: Fragment, onlyRecursive: Boolean) {
        val parent = (target as FragmentManager).parent
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnFragmentCreated(f, true)
        }
        for (holder in delegate as CopyOnWriteArrayList<LifecycleCallbackHolder>) {
            val monitor = holder.callback
        }
    }

    fun dispatchOnFragmentDestroyed(f: Fragment, onlyRecursive: Boolean) {
        val parent = (target as FragmentManager).parent
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnFragmentDestroyed(f, true)
        }
        for (holder in delegate as CopyOnWriteArrayList<LifecycleCallbackHolder>) {
            val monitor = holder.callback
        }
    }

    fun dispatchOnFragmentDetached(f: Fragment, onlyRecursive: Boolean) {
        val parent = (target as FragmentManager).parent
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnFragmentDetached(f, true)
        }
        for (holder in delegate as CopyOnWriteArrayList<LifecycleCallbackHolder>) {
            val monitor = holder.callback
        }
    }

    fun dispatchOnFragmentPaused(f: Fragment, onlyRecursive: Boolean) {
        val parent = (target as FragmentManager).parent
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnFragmentPaused(f, true)
        }
        for (holder in delegate as CopyOnWriteArrayList<LifecycleCallbackHolder>) {
            val monitor = holder.callback
            // Pausing closes the trace that dispatchOnFragmentResumed opened for the same fragment
            // instance. A pause with no recorded trace only logs a warning and moves on to the
            // next callback.
            val log = FragmentMonitor.LOG
            log.debug("FragmentMonitor %s.onFragmentPaused ", f.javaClass.simpleName)
            val traces = monitor.fragmentTraces
            if (!traces.containsKey(f)) {
                log.warn("FragmentMonitor: missed a fragment trace from %s", f.javaClass.simpleName)
                continue
            }
            val trace = traces.get(f) as Trace
            // The trace is removed before it is used, so a second pause of the same fragment finds
            // nothing and only warns.
            traces.remove(f)
            val recorder = monitor.frameRecorder
            val subRecordings = recorder.subRecordings
            val recorderLog = FrameRecorder.LOG
            val counts: com.google.firebase.perf.util.g_2
            // Each failure route builds the holder with no argument, while only the success route
            // passes in the computed difference.
            if (!recorder.recording) {
                recorderLog.log("Cannot stop sub-recording because FrameMetricsAggregator is not recording")
                counts = com.google.firebase.perf.util.g_2()
            } else if (!subRecordings.containsKey(f)) {
                recorderLog.debug(
                    "Sub-recording associated with key %s was not started or does not exist",
                    f.javaClass.simpleName
                )
                counts = com.google.firebase.perf.util.g_2()
            } else {
                // The start counts are removed even if the snapshot then fails, so a later pause
                // of the same fragment reports that no sub-recording exists.
                val startCounts = subRecordings.remove(f) as FrameCounts
                val snapshot = recorder.snapshot()
                if (!snapshot.b()) {
                    recorderLog.debug("stopFragment(%s): snapshot() failed", f.javaClass.simpleName)
                    counts = com.google.firebase.perf.util.g_2()
                } else {
                    val endCounts = snapshot.a() as FrameCounts
                    // The fragment's own frames are the end counts minus the start counts. A start
                    // of 100 total, 5 slow and 1 frozen with an end of 160, 9 and 1 gives 60, 4
                    // and 0.
                    val total = endCounts.total - startCounts.total
                    val slow = endCounts.slow - startCounts.slow
                    val frozen = endCounts.frozen - startCounts.frozen
                    val difference = FrameCounts(total, slow, frozen)
                    counts = com.google.firebase.perf.util.g_2(difference)
                }
            }
            // If this check fails, the trace is neither given counts nor stopped, and it has
            // already been removed from the map.
            if (!counts.b()) {
                log.warn("onFragmentPaused: recorder failed to trace %s", f.javaClass.simpleName)
                continue
            }
            // The trace is stopped only after the frame counts have been applied to it.
            com.google.firebase.perf.util.j_2.a(trace, counts.a() as FrameCounts)
            trace.stop()
        }
    }

    fun dispatchOnFragmentPreAttached(f: Fragment, onlyRecursive: Boolean) {
        val manager = target as FragmentManager
        val parent = manager.parent
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnFragmentPreAttached(f, true)
        }
        for (holder in delegate as CopyOnWriteArrayList<LifecycleCallbackHolder>) {
            val monitor = holder.callback
        }
    }

    fun dispatchOnFragmentPreCreated(f: Fragment, onlyRecursive: Boolean) {
        val parent = (target as FragmentManager).parent
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnFragmentPreCreated(f, true)
        }
        for (holder in delegate as CopyOnWriteArrayList<LifecycleCallbackHolder>) {
            val monitor = holder.callback
        }
    }

    fun dispatchOnFragmentResumed(f: Fragment, onlyRecursive: Boolean) {
        val parent = (target as FragmentManager).parent
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnFragmentResumed(f, true)
        }
        for (holder in delegate as CopyOnWriteArrayList<LifecycleCallbackHolder>) {
            val monitor = holder.callback
            FragmentMonitor.LOG.debug("FragmentMonitor %s.onFragmentResumed", f.javaClass.simpleName)
            // Each resume starts a new trace named "_st_" plus the fragment's simple class name,
            // so a class HomeFragment gives "_st_HomeFragment".
            val trace = Trace("_st_" + f.javaClass.simpleName, monitor.transport, monitor.clock, monitor.stateMonitor)
            trace.start()
            val parentFragment = f.parentFragment
            trace.putAttribute(
                "Parent_fragment",
                if (parentFragment == null) "No parent" else parentFragment.javaClass.simpleName
            )
            if (f.activity() != null) {
                trace.putAttribute("Hosting_activity", f.activity().javaClass.simpleName)
            }
            // The trace is stored under the fragment instance even when the frame recording below
            // cannot start.
            monitor.fragmentTraces.put(f, trace)
            val recorder = monitor.frameRecorder
            val subRecordings = recorder.subRecordings
            val recorderLog = FrameRecorder.LOG
            // Frame sub-recording needs the recorder to be running and no sub-recording already
            // open for this fragment. Either failure only logs and moves on to the next callback.
            if (!recorder.recording) {
                recorderLog.log("Cannot start sub-recording because FrameMetricsAggregator is not recording")
                continue
            }
            if (subRecordings.containsKey(f)) {
                recorderLog.debug(
                    "Cannot start sub-recording because one is already ongoing with the key %s",
                    f.javaClass.simpleName
                )
                continue
            }
            val snapshot = recorder.snapshot()
            if (!snapshot.b()) {
                recorderLog.debug("startFragment(%s): snapshot() failed", f.javaClass.simpleName)
                continue
            }
            // The counts stored here are the baseline that the matching pause subtracts from its
            // own snapshot.
            subRecordings.put(f, snapshot.a() as FrameCounts)
        }
    }

    fun dispatchOnFragmentSaveInstanceState(f: Fragment, bundle: Bundle?, onlyRecursive: Boolean) {
        val parent = (target as FragmentManager).parent
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnFragmentSaveInstanceState(f, bundle, true)
        }
        for (holder in delegate as CopyOnWriteArrayList<LifecycleCallbackHolder>) {
            val monitor = holder.callback
        }
    }

    fun dispatchOnFragmentStarted(f: Fragment, onlyRecursive: Boolean) {
        val parent = (target as FragmentManager).parent
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnFragmentStarted(f, true)
        }
        for (holder in delegate as CopyOnWriteArrayList<LifecycleCallbackHolder>) {
            val monitor = holder.callback
        }
    }

    fun dispatchOnFragmentStopped(f: Fragment, onlyRecursive: Boolean) {
        val parent = (target as FragmentManager).parent
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnFragmentStopped(f, true)
        }
        for (holder in delegate as CopyOnWriteArrayList<LifecycleCallbackHolder>) {
            val monitor = holder.callback
        }
    }

    fun dispatchOnFragmentViewCreated(f: Fragment, v: View, onlyRecursive: Boolean) {
        val parent = (target as FragmentManager).parent
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnFragmentViewCreated(f, v, true)
        }
        for (holder in delegate as CopyOnWriteArrayList<LifecycleCallbackHolder>) {
            val monitor = holder.callback
        }
    }

    fun dispatchOnFragmentViewDestroyed(f: Fragment, onlyRecursive: Boolean) {
        val parent = (target as FragmentManager).parent
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnFragmentViewDestroyed(f, true)
        }
        for (holder in delegate as CopyOnWriteArrayList<LifecycleCallbackHolder>) {
            val monitor = holder.callback
        }
    }

    /**
     * Every call must carry a map of arguments. Anything else throws before the manager is
     * touched, so the pending result stays as it was.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val helper = target as ShareHelper
        val manager = delegate as ShareResultManager?
        if (call.arguments !is Map<*, *>) {
            throw IllegalArgumentException("Map arguments expected")
        }
        manager!!
        val ready = manager.callbackReady
        // If the manager was ready, this call takes the flag and its result becomes the pending
        // one. Otherwise an earlier result is still waiting, so it is answered with
        // RESULT_UNAVAILABLE and replaced, which keeps at most one result pending.
        if (ready.compareAndSet(true, false)) {
            SharePlusPendingIntent.a = ""
            ready.set(false)
            manager.pendingResult = result
        } else {
            val previous = manager.pendingResult
            if (previous != null) {
                previous.success(ShareResultManager.RESULT_UNAVAILABLE)
            }
            SharePlusPendingIntent.a = ""
            ready.set(false)
            manager.pendingResult = result
        }

        // The known methods return without answering result, leaving it pending in the manager.
        // Only unknown methods and thrown errors are answered here.
        try {
            val method = call.method
            if (method != null) {
                when (method) {
                    "share" -> {
                        // For share, text is required: a missing text fails the cast and ends in
                        // the catch as a "Share failed" error, while subject may be null.
                        val text = call.argument("text") as String
                        val subject = call.argument("subject") as String?
                        helper.share(text, subject)
                        return
                    }

                    "shareUri" -> {
                        val uri = call.argument("uri") as String
                        helper.share(uri, null)
                        return
                    }

                    "shareFiles" -> {
                        // paths must be present, but text, subject and mimeTypes may each be null.
                        val paths = call.argument("paths")!! as List<*>
                        val mimeTypes = call.argument("mimeTypes") as List<*>?
                        helper.shareFiles(
                            call.argument("text") as String?,
                            call.argument("subject") as String?,
                            paths,
                            mimeTypes
                        )
                        return
                    }
                }
            }

            // An unknown method is answered at once, so the manager is reset as on a failure.
            manager.callbackReady.set(true)
            manager.pendingResult = null
            result.notImplemented()
        } catch (e: Throwable) {
            // A failure restores the ready flag and drops the pending result so the next call
            // starts fresh, then reports the message together with the exception.
            manager.callbackReady.set(true)
            manager.pendingResult = null
            result.error("Share failed", e.message, e)
        }
    }

    /**
     * Only kinds 1 and 3 have their own branch. Any other kind takes the last branch and expects
     * the host of the helper in delegate to be a DualSurfaceNode.
     */
    override fun onSuccess(result: Any?) {
        when (this.kind) {
            1 -> {
                // The storage cipher is rebuilt from the cipher unlocked by this authentication. If
                // that fails, the callback gets the error alone.
                val authResult = result as BiometricPrompt.AuthenticationResult?
                val callback = target as StorageCallback?
                try {
                    // A missing authentication result or crypto object also throws inside this
                    // try, and so reaches onError.
                    val storage = delegate as SecureStorage
                    storage.storageCipher = storage.cipherFactory.createStorageCipher(
                        storage.configuration,
                        authResult!!.cryptoObject.cipher
                    )
                    Log.d("FlutterSecureStorage", "Biometric authentication succeeded")
                } catch (e: Exception) {
                    Log.e("FlutterSecureStorage", "Failed to initialize storage cipher after authentication", e)
                    callback!!.onError(e)
                    return
                }

                // Success is reported only after the new cipher has been stored on the storage.
                callback!!.onSuccess(null)
            }

            3 -> {
                val surfaceOutput = result as OutputSurface
                val node = (delegate as NodeHolder).node as SurfaceNode
                // A released node takes no new work, so the output is closed immediately instead
                // of being handed over.
                if (node.released.get()) {
                    surfaceOutput.close()
                } else {
                    node.execute(BoundTask(16, node, surfaceOutput), Runnable { surfaceOutput.close() })
                }
            }

            else -> {
                val surfaceOutput = result as OutputSurface
                val node = (delegate as ShareHelper).host as DualSurfaceNode
                if (node.released.get()) {
                    surfaceOutput.close()
                } else {
                    node.execute(BoundTask(23, node, surfaceOutput), Runnable { surfaceOutput.close() })
                }
            }
        }
    }

    override fun onFailure(error: Throwable) {
        when (this.kind) {
            3 -> {
                // Only a target value of 2 combined with a cancellation is logged at debug level.
                // Any other target value or error logs a warning that names the target.
                val targets = (target as OutputConfig).targets
                if (targets == 2 && error is CancellationException) {
                    CameraLogger.debug("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    CameraLogger.warn(
                        "SurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: " + TargetNames.describe(targets),
                        error
                    )
                }
            }

            5 -> {
                val targets = (target as OutputConfig).targets
                if (targets == 2 && error is CancellationException) {
                    CameraLogger.debug("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    CameraLogger.warn(
                        "DualSurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: " + TargetNames.describe(targets),
                        error
                    )
                }
            }

            else -> {
                // Any other kind treats target as the trigger request that failed to register and
                // delegate as the frontend that sent it.
                val delegate = this.delegate as MeasurementFrontend
                delegate.ensureWorkerThread()
                val service = delegate.service as MeasurementService
                // Clearing the flag and putting the request back among the pending triggers lets a
                // later registration attempt pick it up again.
                delegate.registering = false
                val pending = delegate.pendingTriggers()
                pending.add(target as TriggerRequest)
                val limit = MeasurementFlags.triggerBackoffLimit.get(null) as Int
                // The delay doubles after each scheduled retry: at 4 seconds, a retry is scheduled
                // in 4000 ms and the next delay becomes 8. Once the delay exceeds the flag's
                // limit, it resets to 1 and this failure only logs, with no retry scheduled.
                if (delegate.backoffSeconds > limit) {
                    delegate.backoffSeconds = 1
                    val monitor = service.monitor
                    MeasurementService.ensureInitialized(monitor)
                    monitor.warningLog.record(
                        "registerTriggerAsync failed. May try later. App ID, throwable",
                        Monitor.safeArg(service.identity().appId()),
                        Monitor.safeArg(error.toString())
                    )
                } else {
                    val monitor = service.monitor
                    MeasurementService.ensureInitialized(monitor)
                    monitor.warningLog.recordDetailed(
                        "registerTriggerAsync failed. App ID, delay in seconds, throwable",
                        Monitor.safeArg(service.identity().appId()),
                        Monitor.safeArg(delegate.backoffSeconds.toString()),
                        Monitor.safeArg(error.toString())
                    )
                    val delay = delegate.backoffSeconds
                    // The retry runnable is created once and reused for every later schedule.
                    if (delegate.retryTask == null) {
                        delegate.retryTask = RetryRunnable(delegate, service, 1)
                    }

                    delegate.retryTask.schedule(delay * 1000L)
                    val current = delegate.backoffSeconds
                    delegate.backoffSeconds = current + current
                }
            }
        }
    }

    /**
     * Binding null matches no row, because = never matches NULL in SQL, so a null id gives an
     * empty list.
     */
    fun findDependentWorkIds(id: String?): ArrayList<String> {
        val db = this.target as WorkDatabase_Impl
        val roomSQLiteQuery = RoomQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        if (id == null) {
            roomSQLiteQuery.bindNull(1)
        } else {
            roomSQLiteQuery.bindString(1, id)
        }

        db.assertNotMainThread()
        val cursor = db.query(roomSQLiteQuery)

        try {
            // The list is presized from the cursor's row count, and the ids come back in cursor
            // order.
            val ids = ArrayList<String>(cursor.count)

            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0))
            }

            return ids
        } finally {
            // Closing the cursor and releasing the statement happen in finally, so they run even
            // when reading a row throws.
            cursor.close()
            roomSQLiteQuery.release()
        }
    }

    /**
     * Returns null both when no row has the key and when that row's value is NULL. Only the first
     * row is read.
     */
    fun getLongPreference(key: String): Long? {
        val db = target as WorkDatabase_Impl
        val statement = RoomQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        statement.bindString(1, key)
        db.assertNotMainThread()
        val cursor = db.query(statement)

        var value: Long? = null

        try {
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    value = cursor.getLong(0)
                }
            }

            return value
        } finally {
            cursor.close()
            statement.release()
        }
    }

    fun getTagsForWorkSpec(workSpecId: String?): ArrayList<String> {
        val db = target as WorkDatabase_Impl
        // DISTINCT removes repeated tags, so a tag stored twice for one spec appears only once.
        val statement = RoomQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (workSpecId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, workSpecId)
        }

        db.assertNotMainThread()
        val cursor = db.query(statement)

        try {
            val tags = ArrayList<String>(cursor.count)

            while (cursor.moveToNext()) {
                tags.add(cursor.getString(0))
            }

            return tags
        } finally {
            cursor.close()
            statement.release()
        }
    }

    // Returns the first IPv4 address of the active network, or the Wi-Fi address on older releases.
    fun getLocalIpAddress(): String? {
        // From API 31, delegate must hold the ConnectivityManager. Before that, target must hold
        // the WifiManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val manager = this.delegate as ConnectivityManager?
            val properties = if (manager != null) manager.getLinkProperties(manager.activeNetwork) else null
            val linkAddresses = properties?.linkAddresses

            if (linkAddresses != null) {
                // A host address containing a dot is taken as IPv4, so IPv6 entries are skipped.
                // No IPv4 entry, a null manager, no active network or missing link properties all
                // lead to null.
                val address = linkAddresses.firstOrNull { it.address.hostAddress?.contains('.') == true }
                return address?.address?.hostAddress
            }
        } else {
            val connectionInfo = (this.target as WifiManager).connectionInfo
            val ipAddress = connectionInfo.ipAddress
            // Zero means that no address is assigned, which leads to null.
            if (ipAddress != 0) {
                return formatIpv4Address(ipAddress)
            }
        }

        return null
    }

    /**
     * Both branches start the request and return SUCCESS immediately, without waiting for it to
     * finish.
     */
    override fun handleUrl(url: String): UrlResult {
        return when (this.kind) {
            7 -> {
                PingTask(this.target as Context, this.delegate as String?, url, null).send()
                UrlResult.SUCCESS
            }

            else -> {
                // Any kind other than 7 expects the client in target and the context in delegate,
                // so the context sits in the opposite field from kind 7.
                PingThread(this.target as PingClient, this.delegate as Context, url).start()
                UrlResult.SUCCESS
            }
        }
    }

    companion object {
        @JvmStatic
        fun formatIpv4Address(ipAddress: Int): String {
            return String.format(
                "%d.%d.%d.%d",
                *arrayOf(ipAddress and 255, ipAddress shr 8 and 255, ipAddress shr 16 and 255, ipAddress shr 24 and 255)
            )
        }

        @JvmStatic
        fun hexToBytes(hex: String): ByteArray {
            // Each pair of characters becomes one byte, so "0aff" gives 10 and -1, because 255
            // wraps when narrowed to a byte. An odd trailing character is ignored, and a pair that
            // is not hex throws NumberFormatException.
            val size = hex.length / 2
            val bytes = ByteArray(size)
            for (index in 0 until size) {
                val offset = index * 2
                val pair = hex.substring(offset, offset + 2)
                bytes[index] = pair.toInt(16).toByte()
            }
            return bytes
        }
    }
}
