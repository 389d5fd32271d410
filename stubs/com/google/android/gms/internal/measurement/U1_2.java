// Stand-in for the measurement SDK's flag factory of the boolean flag groups.
package com.google.android.gms.internal.measurement;

public final class U1_2 extends f1_2 {
    public static final U1_2 a = new U1_2();

    public MeasurementFlag b(int index, String name, boolean defaultValue) {
        return flag(name, defaultValue);
    }
}
