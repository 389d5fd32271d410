// Stand-in for the ads SDK's AdRequest as a banner query uses it (the same request as adcore.AdRequest).
package adrequest;

import adclient.AdRequestData;
import adcore.AdRequest;

public class BannerRequest extends AdRequest {
   public BannerRequest(AdRequestData data) {
      super(data);
   }
}
