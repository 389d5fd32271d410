// Stand-in for the in_app_purchase plug-in's helper that answers a pigeon callback with a value.
package purchases

object Replies {
    @JvmStatic
    fun complete(value: Any?, callback: ResultCallback) = callback.invoke(Result.success(value))
}
