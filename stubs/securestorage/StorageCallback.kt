// Stand-in for flutter_secure_storage's authentication callback.
package securestorage

interface StorageCallback {
    fun onSuccess(result: Any?)

    fun onError(e: Exception)
}
