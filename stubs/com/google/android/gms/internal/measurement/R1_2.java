// Stand-in for the measurement SDK's flag factory of the test flag group.
package com.google.android.gms.internal.measurement;

public final class R1_2 extends f1_2 {
    public static final R1_2 a = new R1_2();
}
