// Stand-in for the billing library's shrunk service proxy and the Play billing service behind it: answers unpaid, owns only what addPurchase put there.
package com.google.android.gms.internal.play_billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import binder.BillingServiceProxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class a_2 implements c_2, BillingServiceProxy {
   private final Context context;
   public int apiLevel = 26;
   public int pageSize = 100;
   private final List<String[]> owned = new ArrayList<>();
   private final Map<String, JSONObject> catalog = new LinkedHashMap<>();

   public a_2(Context context) {
      this.context = context;
   }

   /** Records a purchase the user owns: {type, purchase JSON, signature}. */
   public synchronized void addPurchase(String type, String json, String signature) {
      owned.add(new String[] {type, json, signature});
   }

   /** Puts a product (JSON with productId and type) in the store's catalog. */
   public synchronized void addProduct(String detailsJson) throws JSONException {
      JSONObject details = new JSONObject(detailsJson);
      catalog.put(details.getString("productId"), details);
   }

   public synchronized int isBillingSupported(int apiVersion, String packageName, String type) {
      boolean knownType = "inapp".equals(type) || "subs".equals(type);
      return knownType && apiVersion >= 3 && apiVersion <= apiLevel ? 0 : 3;
   }

   /**
    * Every packageName argument is ignored here, while Play's service answers with the purchases
    * and products of the named package.
    */
   public Bundle a4(String packageName, String type, String continuationToken) throws RemoteException {
      return ownedPage(type, continuationToken, false);
   }

   public Bundle b4(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) throws RemoteException {
      return ownedPage(type, continuationToken, extraParams != null && extraParams.getBoolean("enablePendingPurchases"));
   }

   public synchronized Bundle c4(int apiVersion, String packageName, String type, Bundle request, Bundle extraParams) throws RemoteException {
      ArrayList<String> ids = request.getStringArrayList("ITEM_ID_LIST");
      if (ids == null) {
         return reply(5, "ITEM_ID_LIST is missing.");
      }
      ArrayList<String> details = new ArrayList<>();
      for (String id : ids) {
         JSONObject product = catalog.get(id);
         if (product != null && type.equals(product.optString("type"))) {
            details.add(product.toString());
         }
      }
      Bundle bundle = reply(0, "");
      bundle.putStringArrayList("DETAILS_LIST", details);
      return bundle;
   }

   public Bundle W3(String packageName, Bundle extraParams, String purchaseToken) throws RemoteException {
      return reply(settle(purchaseToken, false), "");
   }

   public Bundle X3(String packageName, Bundle extraParams, String purchaseToken) throws RemoteException {
      return reply(settle(purchaseToken, true), "");
   }

   public synchronized Bundle Y3(String packageName, String sku, String type) throws RemoteException {
      JSONObject product = catalog.get(sku);
      if (product == null || !type.equals(product.optString("type"))) {
         return reply(4, "Item is unavailable for purchase.");
      }
      for (String[] purchase : owned) {
         if (sku.equals(json(purchase[1]).optString("productId"))) {
            return reply(7, "Item is already owned.");
         }
      }
      Bundle bundle = reply(0, "");
      // Play's service answers with an intent that opens its purchase screen; this one only
      // carries this action and the two extras.
      Intent intent = new Intent("com.android.vending.billing.PURCHASE").putExtra("productId", sku).putExtra("type", type);
      bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
      return bundle;
   }

   @Override
   public Parcel obtainParcel() {
      return Parcel.obtain();
   }

   /** Transaction 5 is the v3 consume call: (int api, String package, String token) -> int response code. */
   @Override
   public Parcel transact(Parcel request, int code) throws RemoteException {
      // The call is answered in process here, whereas the real proxy passes the parcel to the
      // service's binder.
      request.setDataPosition(0);
      if (code != 5) {
         request.recycle();
         throw new RemoteException("Unknown transaction " + code);
      }
      request.readInt();
      request.readString();
      String purchaseToken = request.readString();
      request.recycle();
      Parcel reply = Parcel.obtain();
      reply.writeInt(settle(purchaseToken, true));
      reply.setDataPosition(0);
      return reply;
   }

   private synchronized Bundle ownedPage(String type, String continuationToken, boolean withPending) {
      if (!"inapp".equals(type) && !"subs".equals(type)) {
         return reply(5, "Invalid product type.");
      }
      List<String[]> matching = new ArrayList<>();
      for (String[] purchase : owned) {
         if (purchase[0].equals(type) && (withPending || state(purchase[1]) != 4)) {
            matching.add(purchase);
         }
      }
      int start = continuationToken == null ? 0 : Integer.parseInt(continuationToken);
      int end = Math.min(start + pageSize, matching.size());
      ArrayList<String> skus = new ArrayList<>();
      ArrayList<String> data = new ArrayList<>();
      ArrayList<String> signatures = new ArrayList<>();
      for (String[] purchase : matching.subList(Math.min(start, end), end)) {
         skus.add(json(purchase[1]).optString("productId"));
         data.add(purchase[1]);
         signatures.add(purchase[2]);
      }
      Bundle bundle = reply(0, "");
      bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
      bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
      bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
      if (end < matching.size()) {
         bundle.putString("INAPP_CONTINUATION_TOKEN", String.valueOf(end));
      }
      return bundle;
   }

   /** Acknowledges or consumes the owned purchase with this token; 8 when none, 5 when it is pending. */
   private synchronized int settle(String purchaseToken, boolean consume) {
      for (int i = 0; i < owned.size(); i++) {
         String[] purchase = owned.get(i);
         JSONObject data = json(purchase[1]);
         if (!purchaseToken.equals(data.optString("purchaseToken", data.optString("token")))) {
            continue;
         }
         if (state(purchase[1]) == 4) {
            return 5;
         }
         if (consume) {
            owned.remove(i);
         } else {
            try {
               purchase[1] = data.put("acknowledged", true).toString();
            } catch (JSONException e) {
               return 6;
            }
         }
         return 0;
      }
      return 8;
   }

   private static int state(String json) {
      return json(json).optInt("purchaseState", 0);
   }

   private static JSONObject json(String json) {
      try {
         return new JSONObject(json);
      } catch (JSONException e) {
         return new JSONObject();
      }
   }

   private static Bundle reply(int responseCode, String debugMessage) {
      Bundle bundle = new Bundle();
      bundle.putInt("RESPONSE_CODE", responseCode);
      bundle.putString("DEBUG_MESSAGE", debugMessage);
      return bundle;
   }
}
