// Stand-in for the measurement SDK's delayed retry: posts the next trigger registration after a delay.
package measurement

import android.os.Handler
import android.os.Looper

class RetryRunnable(private val frontend: MeasurementFrontend, private val service: MeasurementService, private val kind: Int) : Runnable {
    private val handler = Handler(Looper.getMainLooper())

    fun schedule(delayMillis: Long) {
        handler.removeCallbacks(this)
        handler.postDelayed(this, delayMillis)
    }

    override fun run() = frontend.registerNextTrigger()
}
