// Stand-in for the ads SDK's shaded Tink engine factory for Mac (c), with its engine source a.
package com.google.android.gms.internal.ads;

public final class rK {
    public static final rK c = new rK(new MacEngine());

    public final MacEngine a;

    public rK(MacEngine a) {
        this.a = a;
    }
}
