// Stand-in for the in_app_purchase plug-in's pigeon reply messages (billing result with a string, a token or purchases).
package purchases

data class StringResponse(val billingResult: Any?, val value: String)

data class TokenResponse(val billingResult: Any?, val token: String)

data class PurchasesResponse(val billingResult: Any?, val purchases: List<Any?>)
