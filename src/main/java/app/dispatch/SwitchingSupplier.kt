/*
 * Picks one of twelve branches by the integer kind and casts the single payload to the type that
 * branch expects. Each branch returns a built object, a looked-up value or Unit. Any kind outside
 * 0 to 10 falls to the last branch, so a mismatched kind fails at that branch's cast.
 */
package app.dispatch

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraManager
import androidx.core.app.NotificationCompat
import androidx.lifecycle.S_2
import androidx.lifecycle.c0_2
import com.letsgovpn.app.MainActivity
import com.letsgovpn.app.R
import com.squareup.wire.G_2
import com.squareup.wire.I_2
import com.squareup.wire.ProtoAdapter
import camera.CameraHolder
import share.ShareContext
import identity.PathHolder
import io.sentry.flutter.SafeReplayRecorderCallbacks
import io.sentry.flutter.SentryFlutterPlugin
import java.util.UUID
import service.ServiceContext
import tasks.AppContext
import component.LifecycleComponent
import component.ForwardObserver
import sync.LatchHolder
import handler.ServiceHandler
import binding.TypeInfo
import feature.ProfileProperty
import util.ShareAuthority

/** Supplies a value chosen by [kind], built from [payload]. */
class SwitchingSupplier(
  private val payload: Any?,
  private val kind: Int,
) : () -> Any? {
  /**
   * Nothing is cached between calls, so a kind that builds a notification or an adapter builds a
   * new one each time.
   */
  override fun invoke(): Any? {
    return when (kind) {
    0 -> {
      // Maps the property to its index.
      val provider = payload as ProfileProvider
      val property = provider.property()
      // The when has no else branch, so it compiles only while these four properties cover every
      // case.
      when (property) {
        ProfileProperty.DYNAMIC_RANGE -> 0
        ProfileProperty.FPS_RANGE -> 1
        ProfileProperty.VIDEO_STABILIZATION -> 2
        ProfileProperty.IMAGE_FORMAT -> 3
      }
    }
    1 -> {
      val holder = payload as ServiceContext
      val context = holder.context
      // apply returns the Builder itself, not a built Notification, so the caller still has to
      // call build.
      NotificationCompat.Builder(context, "service").apply {
        setShowWhen(false)
        setPriority(NotificationCompat.PRIORITY_LOW)
        setContentTitle("Example Tunnel")
        setOngoing(true)
        setSmallIcon(R.drawable.ic_stat_name)
        setCategory(NotificationCompat.CATEGORY_SERVICE)
        // REORDER_TO_FRONT brings an existing main activity forward instead of stacking a new one.
        setContentIntent(PendingIntent.getActivity(context, 0,
          Intent(context, MainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
          PendingIntent.FLAG_IMMUTABLE))
        setOnlyAlertOnce(true)
        val closeLabel = context.getText(R.string.stop)
        // setPackage limits the close broadcast to this app's own package, so only a receiver
        // inside the app gets it.
        val intent = Intent("com.letsgovpn.app.SERVICE_CLOSE").setPackage(AppContext.context().packageName)
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        // With a null icon the action shows only its stop label.
        addAction(NotificationCompat.Action.Builder(null, closeLabel, pendingIntent).build())
      }
    }
    2 -> {
      val info = payload as TypeInfo
      val value = info.adapterString
      val loader = info.classLoader
      val key = info.keyAdapterString
      // A non-empty key adapter name marks a map field, so keys and values each get an adapter
      // from the same class loader.
      if (key.isNotEmpty()) {
        ProtoAdapter.newMapAdapter(ProtoAdapter.get(key, loader), ProtoAdapter.get(value, loader))
      } else {
        // For a non-map field, the value adapter is reused with the field's label applied.
        val idlName = info.label
        val adapter = ProtoAdapter.get(value, loader)
        adapter.withLabel(idlName) as ProtoAdapter<Any>
      }
    }
    3 -> {
      val owner = payload as c0_2
      S_2.f(owner)
    }
    4 -> {
      val binding = payload as I_2
      val valueField = binding.f
      // Reading value initializes the lazy on first access, and later reads return the same
      // instance.
      val delegate = valueField as Lazy<*>
      G_2(delegate.value as ServiceHandler)
    }
    5 -> {
      val shareContext = payload as ShareContext
      val activity = shareContext.activity
      // Prefers the activity and falls back to the plain context when it is null. Either one only
      // supplies the package name for the authority.
      val context = activity ?: shareContext.context
      ShareAuthority.authority(context.packageName, ".flutter.share_provider")
    }
    6 -> {
      val holder = payload as CameraHolder
      // getSystemService returns a nullable Any, so the cast throws if the service is missing.
      val manager = holder.context.getSystemService(Context.CAMERA_SERVICE)
      manager as CameraManager
    }
    7 -> {
      val activity = payload as Activity
      val packageManager = activity.packageManager
      val intent = packageManager.getLaunchIntentForPackage(activity.packageName)
      // Clearing the package and setting CLEAR_TOP relaunches the launch activity and closes
      // activities above it in the task.
      intent?.setPackage(null)
      intent?.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
      activity.startActivity(intent)
      Unit
    }
    8 -> {
      payload as PathHolder
      // The payload is only type-checked, and each call returns a fresh random UUID string.
      UUID.randomUUID().toString()
    }
    9 -> {
      payload as SafeReplayRecorderCallbacks
      SentryFlutterPlugin.Companion.e(payload)
    }
    10 -> {
      val latch = payload as LatchHolder
      // Blocks the calling thread until the latch count reaches zero.
      latch.latch.await()
      Unit
    }
    else -> {
      val owner = payload as LifecycleComponent
      owner.l().a(ForwardObserver(owner, 0))
      Unit
    }
    }
  }
}
