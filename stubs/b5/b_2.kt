// Stand-in for Firebase App Check's DefaultAppCheckToken (shrunk b5.b_2): a = token, b = received at, c = lifetime (ms).
package b5

import org.json.JSONObject
import java.util.Base64

class b_2(@JvmField val a: String, @JvmField val b: Long, @JvmField val c: Long) : checks.TokenResult {
    override val token: String get() = a

    companion object {
        /** A token from its raw JWT, received now, living from its "iat" to its "exp" claim. */
        @JvmStatic
        fun b(raw: String): b_2 {
            val claims = JSONObject(String(Base64.getUrlDecoder().decode(raw.split('.')[1])))
            val lifetime = (claims.getLong("exp") - claims.getLong("iat")) * 1000L
            return b_2(raw, System.currentTimeMillis(), lifetime)
        }
    }
}
