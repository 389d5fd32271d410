package service

import android.os.Build

/** Platform differences that the core must work around. */
object DeviceQuirks {
    /** Android 7 and from 9 on need the core's Android network-stack fix. */
    val fixAndroidStack: Boolean
        get() = Build.VERSION.SDK_INT in Build.VERSION_CODES.N..Build.VERSION_CODES.N_MR1 ||
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
}
