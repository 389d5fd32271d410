// Stand-in for the camera plug-in's holder of the context the camera manager is taken from.
package camera

import android.content.Context

class CameraHolder(val context: Context)
