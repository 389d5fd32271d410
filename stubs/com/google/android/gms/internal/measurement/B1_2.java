// Stand-in for the measurement SDK's attribution flag (default false).
package com.google.android.gms.internal.measurement;

public final class B1_2 {
    public static final MeasurementFlag b = U1_2.a.b(1, "measurement.rb.attribution.enabled", false);
}
