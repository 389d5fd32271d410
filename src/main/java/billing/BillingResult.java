/*
 * A fixed pair of response code and debug message; a null message becomes "", so getDebugMessage
 * and toString never return null.
 */
package billing;

import builders.BillingResultBuilder;

/** The outcome of one billing call; billingimpl callers use this same class. */
public final class BillingResult implements BillingResponse {
   public final int responseCode;
   public final String debugMessage;

   public BillingResult(int responseCode, String debugMessage) {
      this.responseCode = responseCode;
      this.debugMessage = debugMessage == null ? "" : debugMessage;
   }

   public static BillingResultBuilder newBuilder() {
      return new BillingResultBuilder();
   }

   @Override
   public int getResponseCode() {
      return responseCode;
   }

   @Override
   public String getDebugMessage() {
      return debugMessage;
   }

   @Override
   public String toString() {
      // Code 3 with an empty message reads "Response Code: 3, Debug Message: ".
      return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
   }
}
