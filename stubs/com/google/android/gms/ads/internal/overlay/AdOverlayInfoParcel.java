// Stand-in for the ads SDK's AdOverlayInfoParcel: what an ad overlay is shown with.
package com.google.android.gms.ads.internal.overlay;

import com.google.android.gms.internal.ads.Hk;
import com.google.android.gms.internal.ads.Xl;
import com.google.android.gms.internal.ads.lq;
import com.google.android.gms.internal.ads.nh;

public class AdOverlayInfoParcel {
    public final Xl client;
    public final nh host;
    public final int orientation;
    public final Object params;

    public AdOverlayInfoParcel(Xl client, nh host, int orientation, P2.a_2 publisher, String url, K2.g_2 params,
            String sdkB, String sdkA, String adUnit, Hk callback, lq listener, String hostId) {
        // Drops all but four arguments, which the SDK's parcel also keeps.
        this.client = client;
        this.host = host;
        this.orientation = orientation;
        this.params = params;
    }
}
