// Stand-in for androidx.core's ContentInfoCompat.BuilderCompat.
package content

import android.net.Uri
import android.os.Bundle

/**
 * Unlike BuilderCompat, this offers no setClip, setSource or setFlags.
 */
interface ContentBuilder {
    fun setLinkUri(uri: Uri?)

    fun setExtras(extras: Bundle?)

    fun build(): ViewContent
}
