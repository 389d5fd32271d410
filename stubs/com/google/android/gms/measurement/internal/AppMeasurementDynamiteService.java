// Stand-in for the measurement SDK's dynamite service (holds the measurement host).
package com.google.android.gms.measurement.internal;

import measurement.MeasurementHost;

public class AppMeasurementDynamiteService {
    public MeasurementHost a;

    public AppMeasurementDynamiteService(MeasurementHost host) { this.a = host; }
}
