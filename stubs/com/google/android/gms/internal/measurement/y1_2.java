// Stand-in for the measurement SDK's secondary flag (default false).
package com.google.android.gms.internal.measurement;

public final class y1_2 {
    public static final MeasurementFlag a = U1_2.a.b(2, "measurement.secondary_flag", false);
}
