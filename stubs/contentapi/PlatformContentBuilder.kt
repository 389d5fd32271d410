// Stand-in for androidx.core's ContentInfoCompat.BuilderCompat31Impl: the platform ContentInfo.Builder (API 31+).
package contentapi

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import androidx.core.view.ContentInfoCompat
import content.ContentBuilder
import content.ViewContent

/**
 * Unlike BuilderCompat31Impl, this has no setFlags, so the platform content keeps flags 0.
 */
class PlatformContentBuilder(clip: ClipData, source: Int) : ContentBuilder {
    private val builder = ContentInfo.Builder(clip, source)

    override fun setLinkUri(uri: Uri?) { builder.setLinkUri(uri) }

    override fun setExtras(extras: Bundle?) { builder.setExtras(extras) }

    override fun build() = ViewContent(ContentInfoCompat.toContentInfoCompat(builder.build()))
}
