// Stand-in for androidx.work's operation state LiveData: posts values to the main thread.
package lifecycle

import androidx.lifecycle.MutableLiveData

class LiveValue : MutableLiveData<Any?>() {
    fun post(value: Any?) = postValue(value)
}
