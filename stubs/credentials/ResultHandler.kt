// Stand-in for androidx.credentials' HiddenActivity success handlers (Kotlin lambdas over the Play services result).
package credentials

fun interface ResultHandler {
    fun invoke(result: Any?)
}
