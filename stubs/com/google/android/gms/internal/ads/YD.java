// Stand-in for the ads SDK's shrunk queued form of a web-session event.
package com.google.android.gms.internal.ads;

public final class YD {
    public final String a;

    public YD(String a) { this.a = a; }
}
