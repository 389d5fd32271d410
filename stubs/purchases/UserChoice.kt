// Stand-in for the in_app_purchase plug-in's pigeon user-choice messages (alternative billing).
package purchases

enum class ProductType { INAPP, SUBS }

data class UserChoiceProduct(val id: String, val offerToken: String?, val type: ProductType)

data class UserChoiceInfo(
    val originalExternalTransactionId: String?,
    val externalTransactionToken: String,
    val products: List<UserChoiceProduct>,
)
