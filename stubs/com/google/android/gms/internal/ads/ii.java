// Stand-in for the ads SDK's shrunk ad component: i1 supplies its overlay client.
package com.google.android.gms.internal.ads;

public class ii {
    public interface Source {
        Object zzb();
    }

    public final Source i1;

    public ii(Source i1) {
        this.i1 = i1;
    }
}
