// Stand-in for the ads SDK's shrunk ad-shown callback.
package com.google.android.gms.internal.ads;

public interface Hk {
    void m1();
}
