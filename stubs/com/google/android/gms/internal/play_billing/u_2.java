// Stand-in for the billing library's shrunk helper: logging and the bundles sent to / read from the service.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;
import billing.BillingResult;
import billingflags.RequestFlags;
import java.util.ArrayList;

public final class u_2 {
   public static final int a = Runtime.getRuntime().availableProcessors();

   private u_2() {}

   public static int a(String tag, Bundle bundle) {
      if (bundle == null) {
         h(tag, "Unexpected null bundle received!");
         return 6;
      }
      Object code = bundle.get("RESPONSE_CODE");
      if (code == null) {
         g(tag, "No response code in the bundle, taken as OK.");
         return 0;
      }
      if (code instanceof Integer) {
         return (Integer) code;
      }
      h(tag, "Unexpected type for bundle response code: ".concat(code.getClass().getName()));
      return 6;
   }

   public static void b(long requestTimeout, Bundle extraParams, String libraryVersion, String appId) {
      extraParams.putString("playBillingLibraryVersion", libraryVersion);
      extraParams.putLong("requestTimeoutMillis", requestTimeout);
      if (appId != null) {
         extraParams.putString("appId", appId);
      }
   }

   public static Bundle c(d1_2 reason, BillingResult result) {
      Bundle bundle = new Bundle();
      bundle.putInt("RESPONSE_CODE", result.responseCode);
      bundle.putString("DEBUG_MESSAGE", result.debugMessage);
      bundle.putString("LOG_REASON", reason.name());
      return bundle;
   }

   public static Bundle d(String libraryVersion, String appId, ArrayList items, RequestFlags flags, long requestTimeout) {
      Bundle extraParams = new Bundle();
      b(requestTimeout, extraParams, libraryVersion, appId);
      extraParams.putBoolean("enablePendingPurchaseForSubscriptions", flags.pendingForSubscriptions);
      extraParams.putInt("itemCount", items.size());
      return extraParams;
   }

   public static String f(String tag, Bundle bundle) {
      if (bundle == null) {
         h(tag, "Unexpected null bundle received!");
         return "";
      }
      Object message = bundle.get("DEBUG_MESSAGE");
      return message instanceof String ? (String) message : "";
   }

   public static void g(String tag, String message) {
      Log.v(tag, message);
   }

   public static void h(String tag, String message) {
      Log.w(tag, message);
   }
}
