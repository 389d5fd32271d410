// Stand-in for the measurement SDK's supplier of the attribution flag group.
package com.google.android.gms.internal.measurement;

public final class S1_2 extends d1_2 {
    public static final S1_2 b = new S1_2();

    private S1_2() {
        super(U1_2.a);
    }
}
