// Stand-in for the ads SDK's AdManagerAdRequest.
package admanager;

import adclient.AdRequestData;
import adcore.AdRequest;

public final class AdManagerRequest extends AdRequest {
    public AdManagerRequest(AdRequestData data) { super(data); }
}
