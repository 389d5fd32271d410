// Stand-in for Firebase App Check's AppCheckProvider: where App Check tokens come from.
package providers

import com.google.android.gms.tasks.Task

/** getToken answers a new b5.b_2 token; as a function it is the source b5.c_2 fetches from. */
interface TokenProvider : () -> Task<Any?> {
    fun getToken(): Task<Any?>

    override fun invoke(): Task<Any?> = getToken()
}
