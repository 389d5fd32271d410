// Stand-in for the ads SDK's shrunk overlay settings: b = immersive, c = volume, a(x) = allowed.
package com.google.android.gms.internal.ads;

public class gc {
    public boolean b;
    public float c;
    private final boolean allowed;

    public gc(boolean allowed, boolean b, float c) {
        this.allowed = allowed;
        this.b = b;
        this.c = c;
    }

    public synchronized boolean a(boolean fallback) {
        return allowed || fallback;
    }
}
