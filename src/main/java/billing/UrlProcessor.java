package billing;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import com.google.android.gms.internal.ads.b7_2;
import com.google.android.gms.internal.ads.e7_2;
import com.google.android.gms.internal.ads.tu;
import java.util.List;
import java.util.Locale;

/** Adds an ad's view signals ("ms") to its impression and click URLs (PurchaseQueryTask types 0-2). */
public final class UrlProcessor {
   public final String adId;
   public final Signals signals;
   public final List<String> trustedHosts;
   public final List<String> trustedDomains;
   public final tu clickUrlProvider;

   public UrlProcessor(String adId, b7_2 generator, List<String> trustedHosts, List<String> trustedDomains, tu clickUrlProvider) {
      this.adId = adId;
      this.signals = new Signals(generator);
      this.trustedHosts = trustedHosts;
      this.trustedDomains = trustedDomains;
      this.clickUrlProvider = clickUrlProvider;
   }

   /** True when the host is a trusted host, or a trusted domain or one of its subdomains. */
   public static boolean isGoogleUrl(Uri uri, List<String> hosts, List<String> domains) {
      String host = uri.getHost();
      if (host == null) {
         return false;
      }
      host = host.toLowerCase(Locale.ROOT);
      if (hosts.contains(host)) {
         return true;
      }
      for (String domain : domains) {
         if (host.equals(domain) || host.endsWith("." + domain)) {
            return true;
         }
      }
      return false;
   }

   /** Appends key=value, before an "adurl" parameter when there is one, since that must stay last. */
   public static Uri appendQueryParam(Uri uri, String key, String value) {
      String text = uri.toString();
      int adurl = text.indexOf("&adurl=");
      if (adurl == -1) {
         adurl = text.indexOf("?adurl=");
      }
      if (adurl == -1) {
         return uri.buildUpon().appendQueryParameter(key, value).build();
      }
      return Uri.parse(text.substring(0, adurl + 1) + key + "=" + Uri.encode(value) + "&" + text.substring(adurl + 1));
   }

   /** The view signals of an ad request; they are also put in the bundle as "ms" when one is given. */
   public Object createSignals(String adId, Context context, String requestId, View view, Activity activity, Bundle bundle) {
      String result = signals.generator == null ? "" : signals.generator.i(adId, view, activity);
      if (bundle != null) {
         bundle.putString("ms", result);
      }
      return result;
   }

   public static final class Signals {
      public final b7_2 generator;

      Signals(b7_2 generator) {
         this.generator = generator;
      }

      public Uri appendSignals(Uri uri, String adId, View view, Activity activity) throws e7_2 {
         String result = generator == null ? "" : generator.i(adId, view, activity);
         if (result.isEmpty()) {
            throw new e7_2("No view signals to append.");
         }
         return appendQueryParam(uri, "ms", result);
      }
   }
}
