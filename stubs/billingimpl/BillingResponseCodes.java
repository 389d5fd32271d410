// Stand-in for the billing library's table of fixed BillingResults.
package billingimpl;

import billing.BillingResult;

public class BillingResponseCodes {
   public static final BillingResult OK = new BillingResult(0, "");
   public static final BillingResult ERROR = new BillingResult(6, "An internal error occurred.");
   public static final BillingResult SERVICE_DISCONNECTED = new BillingResult(-1, "Service connection is disconnected.");
   public static final BillingResult FEATURE_NOT_SUPPORTED = new BillingResult(-2, "Client does not support the feature.");
   public static final BillingResult PRODUCT_DETAILS_NOT_SUPPORTED = new BillingResult(-2, "Client does not support product details.");
   public static final BillingResult serviceTimeout = new BillingResult(-3, "Timeout communicating with service.");
   public static final BillingResult BILLING_UNAVAILABLE = new BillingResult(3, "Billing service unavailable on device.");
   public static final BillingResult NULL_RESPONSE = new BillingResult(4, "The service sent no response.");
   public static final BillingResult EMPTY_PRODUCT_TYPE = new BillingResult(5, "Product type must be provided.");
   public static final BillingResult EMPTY_PURCHASE_TOKEN = new BillingResult(5, "Purchase token must be provided.");

   public static BillingResult createResult(int responseCode, String debugMessage) {
      BillingResult result = new BillingResult(responseCode, debugMessage);
      return result;
   }
}
