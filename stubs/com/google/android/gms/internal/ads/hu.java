// Stand-in for the ads SDK's shrunk ad configuration: orientation Q, URL B, SDK info s, close button b().
package com.google.android.gms.internal.ads;

public class hu {
    public static class Sdk {
        public final String a;
        public final String b;

        public Sdk(String a, String b) {
            this.a = a;
            this.b = b;
        }
    }

    public boolean O;
    public int Q = -1;
    public String B;
    public Sdk s;
    private final boolean closeButton;

    public hu(String B, Sdk s, boolean closeButton) {
        this.B = B;
        this.s = s;
        this.closeButton = closeButton;
    }

    public boolean b() {
        return closeButton;
    }
}
