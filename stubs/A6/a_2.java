// Stand-in for the ads SDK's shrunk ad overlay launcher: keeps the last overlay it was asked to show.
package A6;

import android.content.Context;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

public final class a_2 {
    public static AdOverlayInfoParcel shown;

    public static void d(Context context, AdOverlayInfoParcel parcel, boolean track, com.google.android.gms.internal.ads.so timing) {
        shown = parcel;
    }
}
