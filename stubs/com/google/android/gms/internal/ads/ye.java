// Stand-in for the ads SDK's shrunk crash reporter: keeps what was reported, per process.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class ye {
    private static ye instance;
    public final List<String> reported = new ArrayList<>();

    public static synchronized ye b(Context context) {
        if (instance == null) instance = new ye();
        return instance;
    }

    public synchronized void a(String tag, Throwable t) {
        reported.add(tag + ": " + t);
        Log.w("Ads", "Reported " + tag, t);
    }
}
