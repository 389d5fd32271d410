// Stand-in for the ads SDK's AdRequest: wraps the request data.
package adcore;

import adclient.AdRequestData;

public class AdRequest {
    public final AdRequestData data;

    public AdRequest(AdRequestData data) { this.data = data; }
}
