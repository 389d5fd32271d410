// Stand-in for androidx.credentials' CredentialManagerCallback (the clear-credential one).
package credentials

fun interface CompletionCallback {
    fun onResult(result: Any?)
}
