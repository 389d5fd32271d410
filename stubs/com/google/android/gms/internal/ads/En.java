// Stand-in for the ads SDK's shrunk web-session event.
package com.google.android.gms.internal.ads;

public final class En {
    public final String a;

    public En(String a) { this.a = a; }
}
