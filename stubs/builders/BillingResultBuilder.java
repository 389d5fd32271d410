// Stand-in for the billing library's BillingResult.Builder.
package builders;

import billing.BillingResult;

public final class BillingResultBuilder {
   public int responseCode;
   public String debugMessage = "";

   public BillingResult build() {
      return new BillingResult(responseCode, debugMessage);
   }
}
