// Stand-in for the ads SDK's ad request data (content URL and keywords).
package adclient;

import java.util.List;

public final class AdRequestData {
    public final String contentUrl;
    public final List<String> keywords;

    public AdRequestData(String contentUrl, List<String> keywords) {
        this.contentUrl = contentUrl;
        this.keywords = keywords;
    }
}
