// Stand-in for the billing library's UnfetchedProduct, read from the service's JSON.
package billingimpl;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnfetchedProduct {
   public final String productId;
   public final String productType;
   public final int statusCode;

   public UnfetchedProduct(String json) throws JSONException {
      JSONObject object = new JSONObject(json);
      this.productId = object.getString("productId");
      this.productType = object.getString("type");
      this.statusCode = object.optInt("statusCode", 0);
   }

   @Override
   public String toString() {
      return "UnfetchedProduct{" + productId + ", " + productType + ", status " + statusCode + "}";
   }
}
