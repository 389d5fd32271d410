// Stand-in for androidx.core's ContentInfoCompat with ViewCompat.performReceiveContent.
package content

import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import widgets.ReceivingView

class ViewContent(val compat: ContentInfoCompat) {
    companion object {
        /** Offers [content] to [view]; answers what the view left (null when it took it all). */
        @JvmStatic
        fun performReceive(view: ReceivingView, content: ViewContent): ViewContent? =
            ViewCompat.performReceiveContent(view, content.compat)?.let { ViewContent(it) }
    }
}
