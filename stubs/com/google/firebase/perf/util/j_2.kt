// Stand-in for Firebase Performance's shrunk screen-trace helper: frame counts become trace metrics.
package com.google.firebase.perf.util

import com.google.firebase.perf.metrics.Trace
import frames.FrameCounts

object j_2 {
    @JvmStatic
    fun a(trace: Trace, counts: FrameCounts): Trace {
        if (counts.total > 0) trace.putMetric("_fr_tot", counts.total.toLong())
        if (counts.slow > 0) trace.putMetric("_fr_slo", counts.slow.toLong())
        if (counts.frozen > 0) trace.putMetric("_fr_fzn", counts.frozen.toLong())
        return trace
    }
}
