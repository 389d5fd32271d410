// Stand-in for the ads SDK's shrunk click-URL signal provider: appends the view signals as "ms".
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

public class tu {
   private final b7_2 generator;

   public tu(b7_2 generator) {
      this.generator = generator;
   }

   public Uri a(Uri uri, String adId, View view, Activity activity) throws e7_2 {
      String signals = generator.i(adId, view, activity);
      if (signals.isEmpty()) {
         throw new e7_2("No view signals for the click URL.");
      }
      return uri.buildUpon().appendQueryParameter("ms", signals).build();
   }
}
