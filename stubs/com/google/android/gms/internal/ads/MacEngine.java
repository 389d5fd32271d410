// Stand-in for the ads SDK's shaded Tink Mac engine source.
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;

public final class MacEngine {
    public Object zza(String algorithm) throws GeneralSecurityException {
        return Mac.getInstance(algorithm);
    }
}
