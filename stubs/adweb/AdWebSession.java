// Stand-in for the ads SDK's web session with its pending event queue.
package adweb;

import com.google.android.gms.internal.ads.Bu;

public final class AdWebSession {
    public final Bu pendingEvents = new Bu();
}
