// Stand-in for the ads SDK's shrunk app-open ad presenter interface (show, and its ad configuration).
package com.google.android.gms.internal.ads;

import android.content.Context;

public interface Zl {
    void g(boolean showWithPermissionInfo, Context context, Hk callback);

    hu zzb();
}
