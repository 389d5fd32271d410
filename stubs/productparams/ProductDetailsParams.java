// Stand-in for the billing library's QueryProductDetailsParams; its static loadAd stands in for the ads SDK's query-info generation.
package productparams;

import adcore.AdFormat;
import adrequest.BannerRequest;
import android.content.Context;
import android.util.Base64;
import billing.AdContext;
import com.google.android.gms.internal.play_billing.q_2;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetailsParams {
   public final List queryItems;

   public ProductDetailsParams(List<?> queryItems) {
      this.queryItems = q_2.copyOf(queryItems);
   }

   /** Builds the query info for an ad of this format and request and hands it to the callback. */
   public static void loadAd(Context context, AdFormat format, BannerRequest request, AdContext callback) {
      if (context == null) {
         throw new IllegalArgumentException("Context cannot be null.");
      }
      try {
         JSONObject info = new JSONObject()
               .put("format", format.name())
               .put("package", context.getPackageName())
               .put("contentUrl", request.data.contentUrl)
               .put("keywords", new JSONArray(request.data.keywords == null ? List.of() : request.data.keywords));
         callback.onSuccess(Base64.encodeToString(info.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
      } catch (JSONException e) {
         callback.onFailure("Could not build the query info: " + e.getMessage());
      }
   }
}
