// Stand-in for Firebase Performance's frame metrics recorder: counts rendered, slow (>16 ms) and frozen (>700 ms) frames.
package perf

import com.google.firebase.perf.util.g_2
import fragment.Fragment
import frames.FrameCounts

class FrameRecorder {
    @JvmField var recording = false
    @JvmField val subRecordings = HashMap<Fragment, FrameCounts>()
    private var total = 0
    private var slow = 0
    private var frozen = 0

    fun recordFrame(durationMillis: Long) {
        total++
        if (durationMillis > 16) slow++
        if (durationMillis > 700) frozen++
    }

    fun snapshot(): g_2 = if (recording) g_2(FrameCounts(total, slow, frozen)) else g_2()

    companion object {
        @JvmField val LOG = PerfLogger()
    }
}
