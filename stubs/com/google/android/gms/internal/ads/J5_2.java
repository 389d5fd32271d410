// Stand-in for the ads SDK's shaded Tink HMAC PRF (algorithm name c, key d).
package com.google.android.gms.internal.ads;

import javax.crypto.spec.SecretKeySpec;

public final class J5_2 {
    public final Object c;
    public final Object d;

    public J5_2(String algorithm, SecretKeySpec key) {
        this.c = algorithm;
        this.d = key;
    }
}
