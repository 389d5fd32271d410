// Stand-in for the ads SDK's shrunk ad web view host: its shown flag and its identifier.
package com.google.android.gms.internal.ads;

public class nh {
    public boolean shown;
    private final String id;

    public nh(String id) {
        this.id = id;
    }

    public void B0(boolean shown) {
        this.shown = shown;
    }

    public String zzn() {
        return id;
    }
}
