// Stand-in for the ads SDK's ad web view wrapper.
package adweb;

import android.webkit.WebView;

public final class AdWebView {
    public final WebView webView;

    public AdWebView(WebView webView) { this.webView = webView; }
}
