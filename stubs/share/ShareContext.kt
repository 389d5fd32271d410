// Stand-in for the share plug-in's context holder: its activity if attached, else the application context.
package share

import android.app.Activity
import android.content.Context

class ShareContext(val context: Context, val activity: Activity?)
