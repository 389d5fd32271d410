// Stand-in for the google_sign_in plug-in's pigeon AuthorizeFailure and its type.
package authorization

enum class AuthorizationErrorCode { AUTHORIZE_FAILURE }

data class AuthorizationError(val type: AuthorizationErrorCode, val message: String?, val details: Any?)
