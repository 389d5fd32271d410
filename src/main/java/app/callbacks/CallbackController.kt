package app.callbacks

import android.os.CancellationSignal
import android.util.Log

/** Runs a result callback unless the caller has cancelled the operation meanwhile. */
object CallbackController {
    @JvmStatic
    fun cancelOrCallback(signal: CancellationSignal?, callback: () -> Unit) {
        if (signal?.isCanceled == true) {
            Log.i("CallbackController", "operation cancelled, result dropped")
            return
        }
        callback()
    }
}
