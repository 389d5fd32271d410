// Stand-in for androidx.core's InputContentInfoCompat, over the platform InputContentInfo.
package inputs

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

class InputContent(private val contentUri: Uri, val description: ClipDescription, private val linkUri: Uri?) {
    private val info = InputContentInfo(contentUri, description, linkUri)

    fun contentUri(): Uri = contentUri

    fun linkUri(): Uri? = linkUri

    fun unwrap(): Any = info

    fun requestPermission() = info.requestPermission()
}
