/*
 * Exposes CallbackController.cancelOrCallback as a function value, passing the signal and callback
 * through unchanged.
 */
package app.cancel

import android.os.CancellationSignal
import app.callbacks.CallbackController

val cancelOrCallback: (CancellationSignal?, () -> Unit) -> Unit = { signal, callback ->
    CallbackController.cancelOrCallback(signal, callback)
}
