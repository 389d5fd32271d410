// Stand-in for the ads SDK's shrunk ad loader: holds the ad component it was built with.
package com.google.android.gms.internal.ads;

public class fg {
    public final ii a;

    public fg(ii a) {
        this.a = a;
    }
}
