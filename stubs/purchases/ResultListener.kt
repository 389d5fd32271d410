// Stand-in for the in_app_purchase plug-in's pigeon Flutter-call callback: hands the call's outcome to [callback].
package purchases

import callbacks.IndexedCallback

class ResultListener(val callback: IndexedCallback, val kind: Int) {
    fun invoke(result: Result<Any?>) {
        val error = result.exceptionOrNull()
        if (error != null) callback.error(error) else callback.success()
    }
}
