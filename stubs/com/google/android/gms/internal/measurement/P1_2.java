// Stand-in for the measurement SDK's supplier of the test flag group.
package com.google.android.gms.internal.measurement;

public final class P1_2 extends d1_2 {
    public static final P1_2 b = new P1_2();

    private P1_2() {
        super(R1_2.a);
    }
}
