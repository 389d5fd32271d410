// Stand-in for Firebase Performance's fragment state monitor: the open screen traces per fragment.
package perf

import com.google.firebase.perf.metrics.Trace
import fragment.Fragment
import java.util.WeakHashMap

class FragmentMonitor(
    @JvmField val transport: Any?,
    @JvmField val clock: Any?,
    @JvmField val stateMonitor: Any?,
    @JvmField val frameRecorder: FrameRecorder,
) {
    @JvmField val fragmentTraces = WeakHashMap<Fragment, Trace>()

    companion object {
        @JvmField val LOG = PerfLogger()
    }
}
