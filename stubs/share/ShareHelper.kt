// Stand-in for share_plus's Share helper: builds the send intent and opens the system share sheet from its host.
package share

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.dispatch.SwitchingSupplier
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import java.io.File
import java.io.IOException
import shareplus.ShareResultManager

class ShareHelper(private val context: Context, @JvmField var host: Any?, private val manager: ShareResultManager?) {
    fun share(text: String, subject: String?) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        start(intent)
    }

    fun shareFiles(text: String?, subject: String?, paths: List<*>, mimeTypes: List<*>?) {
        if (paths.isEmpty()) throw IOException("Non-empty path expected")
        val uris = ArrayList<Uri>()
        // The share FileProvider's authority, as SwitchingSupplier kind 5 computes it.
        val authority = SwitchingSupplier(ShareContext(context, host as Activity?), 5).invoke() as String
        for (path in paths) {
            val file = File(path as String)
            if (!file.isFile) throw IOException("File not found: $path")
            // Files are shared in place, whereas share_plus first copies them into its own cache
            // share folder.
            uris.add(FileProvider.getUriForFile(context, authority, file))
        }
        val types = mimeTypes?.filterIsInstance<String>()?.distinct().orEmpty()
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        intent.type = if (types.size == 1) types[0] else "*/*"
        if (text != null) intent.putExtra(Intent.EXTRA_TEXT, text)
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        start(intent)
    }

    private fun start(intent: Intent) {
        // The chooser tells SharePlusPendingIntent which app the user picked.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        val picked = PendingIntent.getBroadcast(context, 0, Intent(context, SharePlusPendingIntent::class.java), flags)
        val chooser = Intent.createChooser(intent, null, picked.intentSender)
        val activity = host as Activity?
        if (activity != null) {
            activity.startActivityForResult(chooser, ShareResultManager.ACTIVITY_CODE)
        } else {
            context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            manager?.unavailable()
        }
    }
}
