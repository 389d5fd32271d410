// Stand-in for the measurement SDK's flag factory: one flag per name, kept for all factories.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.ConcurrentHashMap;

public class f1_2 {
    public static final f1_2 a = new f1_2();
    private static final ConcurrentHashMap<String, MeasurementFlag> FLAGS = new ConcurrentHashMap<>();

    protected final MeasurementFlag flag(String name, Object defaultValue) {
        return FLAGS.computeIfAbsent(name, n -> new MeasurementFlag(n, defaultValue));
    }

    public final MeasurementFlag f(long defaultValue, String name, int index) {
        return flag(name, defaultValue);
    }

    public final MeasurementFlag h(String name, int index, String defaultValue) {
        return flag(name, defaultValue);
    }
}
