// Stand-in for the view an input connection commits content to (a plain View; its OnReceiveContentListener decides).
package widgets

import android.content.Context
import android.view.View

open class ReceivingView(context: Context) : View(context)
