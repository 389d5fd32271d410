// Stand-in for the ads SDK's shrunk ad targeting: its orientation k (a: 1 portrait, 2 landscape) and ad unit g.
package com.google.android.gms.internal.ads;

public class su {
    public static class Orientation {
        public final int a;

        public Orientation(int a) {
            this.a = a;
        }
    }

    public Orientation k;
    public String g;
}
