// Stand-in for Firebase App Check's AppCheckTokenResult: the token a getToken call answers.
package checks

interface TokenResult {
    val token: String?
}
