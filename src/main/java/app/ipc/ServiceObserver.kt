/*
 * LiveData observer that forwards each change to a Flutter event sink as a map, with type choosing
 * the shape. Type 0 sends a ServiceStatus name, and any other type sends a ServiceAlert's kind,
 * alert and message.
 */
package app.ipc

import android.util.Log
import androidx.lifecycle.Observer
import state.ServiceStatus
import io.flutter.plugin.common.EventChannel

class ServiceObserver (sink: EventChannel.EventSink?, type: Int): Observer<Any?> {
    private val sink = sink
    private val type = type

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                // A type-0 observer expects a non-null ServiceStatus; any other value makes this
                // cast throw.
                value as ServiceStatus

                Log.d("A/EventHandler", "new status: $value")
                sink?.success(mapOf("status" to value.name))
            }
            else ->{
                (value as ServiceAlert?)?.let {
                    Log.d("A/EventHandler", "new alert: $it")
                    sink?.success(
                        mapOf(
                            "status" to it.kind.name,
                            "alert" to it.alert?.name,
                            "message" to it.message
                        ).filterValues {
                            it != null
                        }
                    )
                }

            }
        }
    }

}
