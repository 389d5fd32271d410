// Stand-in for the ads SDK's shrunk view-signal generator: encodes the ad id and the view's size and visibility.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import java.nio.charset.StandardCharsets;

public class b7_2 {
   public String i(String adId, View view, Activity activity) {
      if (view == null) {
         return "";
      }
      String raw = adId + "|" + view.getWidth() + "x" + view.getHeight() + "|" + (view.isShown() ? 1 : 0) + "|" + (activity != null ? 1 : 0);
      return Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
   }
}
