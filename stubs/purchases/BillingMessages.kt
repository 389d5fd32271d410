// Stand-in for the in_app_purchase plug-in's pigeon messages PlatformBillingResult and PlatformPurchase.
package purchases

data class BillingResultMessage(val responseCode: Int, val debugMessage: String)

data class PurchaseMessage(
    val orderId: String?,
    val products: List<String>,
    val purchaseToken: String,
    val purchaseState: Int,
    val isAcknowledged: Boolean,
    val originalJson: String,
    val signature: String,
)
