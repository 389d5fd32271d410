// Stand-in for the ads SDK's AdManagerAdView and its view delegate.
package admanager;

import android.content.Context;
import android.widget.FrameLayout;

import adclient.AdRequestData;

public final class AdManagerView extends FrameLayout {
    public static final class Delegate {
        public String adUnitId;
        public AdRequestData loaded;

        public void load(AdRequestData data) {
            // Unlike the ads SDK, which also throws this when no ad size is set, checks only the
            // unit ID.
            if (adUnitId == null) throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
            loaded = data;
        }
    }

    public final Delegate delegate = new Delegate();

    public AdManagerView(Context context) { super(context); }
}
