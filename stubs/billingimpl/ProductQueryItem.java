// Stand-in for the billing library's QueryProductDetailsParams.Product.
package billingimpl;

public final class ProductQueryItem {
   public final String productId;
   public final String productType;

   /**
    * Nulls are accepted here, while the library's builder rejects them.
    */
   public ProductQueryItem(String productId, String productType) {
      this.productId = productId;
      this.productType = productType;
   }
}
