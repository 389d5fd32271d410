package billing;

import org.json.JSONObject;

/** One product of a user's alternative-billing choice, read from the choice's JSON. */
public final class ChoiceProduct {
   public final String id;
   public final String type;
   public final String offerToken;

   public ChoiceProduct(JSONObject json) {
      this.id = json.optString("productId");
      this.type = json.optString("productType");
      String token = json.optString("offerToken");
      this.offerToken = token.isEmpty() ? null : token;
   }
}
