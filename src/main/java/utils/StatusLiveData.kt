package utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import state.ServiceStatus

/**
 * The service status as LiveData. [current] answers the latest status asked for, also while a value
 * set from another thread is still on its way to the observers.
 */
class StatusLiveData(initial: ServiceStatus) : MutableLiveData<ServiceStatus>(initial) {
    @Volatile
    private var latest = initial
    private val main = Handler(Looper.getMainLooper())

    fun current(): ServiceStatus = latest

    /** From any thread: observers hear of it on the main thread, unless a newer status came first. */
    fun postStatus(status: ServiceStatus) {
        latest = status
        main.post { if (latest == status) value = status }
    }

    /** Observers hear of it at once when called on the main thread; otherwise as [postStatus]. */
    fun setStatus(status: ServiceStatus) {
        if (Looper.myLooper() != Looper.getMainLooper()) return postStatus(status)
        latest = status
        value = status
    }
}
