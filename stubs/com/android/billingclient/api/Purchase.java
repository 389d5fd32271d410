// Stand-in for the billing library's Purchase: the service's purchase JSON and its signature.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
   private final String originalJson;
   private final String signature;
   public final JSONObject c;

   public Purchase(String json, String signature) throws JSONException {
      this.originalJson = json;
      this.signature = signature;
      this.c = new JSONObject(json);
   }

   public String getOriginalJson() {
      return originalJson;
   }

   public String getSignature() {
      return signature;
   }

   public String getOrderId() {
      String orderId = c.optString("orderId");
      return orderId.isEmpty() ? null : orderId;
   }

   public String getPackageName() {
      return c.optString("packageName");
   }

   public List<String> getProducts() {
      ArrayList<String> products = new ArrayList<>();
      JSONArray ids = c.optJSONArray("productIds");
      if (ids != null) {
         for (int i = 0; i < ids.length(); i++) {
            products.add(ids.optString(i));
         }
      } else if (c.has("productId")) {
         products.add(c.optString("productId"));
      }
      return products;
   }

   public long getPurchaseTime() {
      return c.optLong("purchaseTime");
   }

   public String getPurchaseToken() {
      return c.optString("token", c.optString("purchaseToken"));
   }

   /** 1 purchased, 2 pending, 0 unspecified (the service writes 0 and 4 for the first two). */
   public int getPurchaseState() {
      int state = c.optInt("purchaseState", 1);
      // A missing state defaults to 1 and so gives 0 here, whereas the billing library answers
      // purchased for every state but 4.
      return state == 4 ? 2 : (state == 0 ? 1 : 0);
   }

   public int getQuantity() {
      return c.optInt("quantity", 1);
   }

   public boolean isAcknowledged() {
      return c.optBoolean("acknowledged", true);
   }

   public boolean isAutoRenewing() {
      return c.optBoolean("autoRenewing");
   }

   public String getDeveloperPayload() {
      return c.optString("developerPayload");
   }

   @Override
   public String toString() {
      return "Purchase. Json: " + originalJson;
   }
}
