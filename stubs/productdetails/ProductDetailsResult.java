// Stand-in for the billing library's internal product-details query result.
package productdetails;

import java.util.ArrayList;

public final class ProductDetailsResult {
   public final int responseCode;
   public final String debugMessage;
   public final ArrayList productDetailsList;
   public final ArrayList unfetchedProducts;

   public ProductDetailsResult(int responseCode, String debugMessage, ArrayList productDetailsList, ArrayList unfetchedProducts) {
      this.responseCode = responseCode;
      this.debugMessage = debugMessage;
      this.productDetailsList = productDetailsList;
      this.unfetchedProducts = unfetchedProducts;
   }
}
