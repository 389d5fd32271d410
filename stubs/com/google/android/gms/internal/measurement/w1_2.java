// Stand-in for the measurement SDK's holder of the secondary flag group.
package com.google.android.gms.internal.measurement;

public final class w1_2 extends C1_2 {
    public static final w1_2 b = new w1_2();

    private w1_2() {
        super(new x1_2());
    }
}
