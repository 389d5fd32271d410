// Stand-in for the billing library's AcknowledgePurchaseParams.
package billingimpl;

public final class AcknowledgeParams {
   public final String purchaseToken;

   public AcknowledgeParams(String purchaseToken) {
      this.purchaseToken = purchaseToken;
   }
}
