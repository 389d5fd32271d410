// Stand-in for the measurement SDK's config flag (default false).
package com.google.android.gms.internal.measurement;

public final class E1_2 {
    public static final MeasurementFlag a = U1_2.a.b(0, "measurement.config.boolean_flag", false);
}
