// Stand-in for the billing library's ConsumeParams.
package consume;

public final class ConsumeParams {
   public final String purchaseToken;

   public ConsumeParams(String purchaseToken) {
      this.purchaseToken = purchaseToken;
   }
}
