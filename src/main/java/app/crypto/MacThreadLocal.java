/*
 * Gives each thread its own initialized Mac, since a Mac instance carries per-computation state.
 * The kind field picks how initialValue builds it from owner: kind 0 reads algorithm and key from
 * an HmacPrf and gets the engine from CryptoFacade.secondaryInstance, while any other kind reads
 * them from the owner's fields through a separate registry.
 */
package app.crypto;

import com.google.android.gms.internal.ads.J5_2;
import com.google.android.gms.internal.ads.rK;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A ThreadLocal that creates an initialized Mac for each thread.
 */
public final class MacThreadLocal extends ThreadLocal {

    public final int kind;
    /**
     * Its runtime type must match kind, or initialValue fails with ClassCastException.
     */
    public final Object owner;

    public MacThreadLocal(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        switch (this.kind) {
            case 0:
                HmacPrf prf = (HmacPrf) this.owner;
                try {
                    CryptoFacade facade = CryptoFacade.secondaryInstance;
                    String algorithm = prf.algorithm;
                    Mac mac = (Mac) facade.primitive.getInstance(algorithm);
                    mac.init(prf.key);
                    return mac;
                } catch (GeneralSecurityException e) {
                    // initialValue cannot throw checked exceptions, so engine lookup and init
                    // failures are wrapped as IllegalStateException.
                    throw new IllegalStateException(e);
                }
            default:
                try {
                    rK registry = rK.c;
                    J5_2 prfKey = (J5_2) this.owner;
                    String algorithm = (String) prfKey.c;
                    Mac mac = (Mac) registry.a.zza(algorithm);
                    mac.init((SecretKeySpec) prfKey.d);
                    return mac;
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
        }
    }
}
