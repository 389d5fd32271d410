// Stand-in for the ads SDK's shrunk static helpers.
package com.google.android.gms.internal.ads;

public final class AN {
    private AN() {}

    public static Object I(fg loader) { return loader.a; }

    public static YD c(En event) { return new YD(event.a); }
}
