// Stand-in for androidx.core's ContentInfoCompat.BuilderCompatImpl (before API 31): fields set directly.
package content

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import androidx.core.view.ContentInfoCompat

class LegacyContentBuilder : ContentBuilder {
    var clip: ClipData? = null
    var source = 0
    private var linkUri: Uri? = null
    private var extras: Bundle? = null

    override fun setLinkUri(uri: Uri?) { linkUri = uri }

    override fun setExtras(extras: Bundle?) { this.extras = extras }

    /**
     * Flags stay 0, unlike BuilderCompatImpl, which keeps those given to setFlags.
     */
    override fun build() =
        ViewContent(ContentInfoCompat.Builder(clip!!, source).setLinkUri(linkUri).setExtras(extras).build())
}
