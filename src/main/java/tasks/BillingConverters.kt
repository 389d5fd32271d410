/*
 * Copies billing fields one to one into pigeon messages; a null debug message becomes an empty
 * string.
 */
package tasks

import billing.BillingResponse
import com.android.billingclient.api.Purchase
import purchases.BillingResultMessage
import purchases.PurchaseMessage

/** Turns billing results and purchases into the pigeon messages the in-app-purchase plug-in replies with. */
object BillingConverters {
    @JvmStatic
    fun fromResponse(response: BillingResponse): BillingResultMessage =
        BillingResultMessage(response.responseCode, response.debugMessage ?: "")

    @JvmStatic
    fun fromPurchases(purchases: List<Any?>): List<PurchaseMessage> = purchases.map {
        // Each element must be a Purchase. Anything else, null included, makes the cast throw and
        // fails the whole conversion.
        val purchase = it as Purchase
        PurchaseMessage(
            purchase.orderId,
            purchase.products,
            purchase.purchaseToken,
            purchase.purchaseState,
            purchase.isAcknowledged,
            purchase.originalJson,
            purchase.signature,
        )
    }
}
