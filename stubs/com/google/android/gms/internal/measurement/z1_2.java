// Stand-in for the measurement SDK's holder of the attribution flag group.
package com.google.android.gms.internal.measurement;

public final class z1_2 extends C1_2 {
    public static final z1_2 b = new z1_2();

    private z1_2() {
        super(new A1_2());
    }
}
