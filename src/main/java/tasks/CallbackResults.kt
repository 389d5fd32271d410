package tasks

import purchases.ResultCallback

/** Answers a pigeon result callback with a failure value (an error the Dart side reads as the result). */
object CallbackResults {
    @JvmStatic
    fun failWith(callback: ResultCallback, failure: Any?) = callback.invoke(Result.success(failure))
}
