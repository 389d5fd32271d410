// Stand-in for the billing library's ProductDetails, read from the service's JSON.
package billingimpl;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetails {
   public final String json;
   public final String productId;
   public final String productType;

   /**
    * Keeps only id and type; the library's class also parses title, description and offers.
    */
   public ProductDetails(String json) throws JSONException {
      this.json = json;
      JSONObject object = new JSONObject(json);
      this.productId = object.optString("productId");
      this.productType = object.optString("type");
      if (productId.isEmpty()) {
         throw new IllegalArgumentException("Product id cannot be empty.");
      }
      if (productType.isEmpty()) {
         throw new IllegalArgumentException("Product type cannot be empty.");
      }
   }

   @Override
   public String toString() {
      return "ProductDetails{jsonString='" + json + "'}";
   }
}
