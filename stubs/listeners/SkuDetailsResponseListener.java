// Stand-in for the billing library's ProductDetailsResponseListener.
package listeners;

import billing.BillingResult;
import results.QueryResult;

public interface SkuDetailsResponseListener {
   void onSkuDetailsResponse(BillingResult billingResult, QueryResult result);
}
