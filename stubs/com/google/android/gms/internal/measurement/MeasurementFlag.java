// Stand-in for the measurement SDK's Phenotype flag: answers its default until a value is set.
package com.google.android.gms.internal.measurement;

public final class MeasurementFlag {
    public final String name;
    public final Object defaultValue;
    private volatile Object value;

    MeasurementFlag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Object get() {
        Object v = value;
        return v != null ? v : defaultValue;
    }

    /** A null value goes back to the default. */
    public void set(Object value) {
        this.value = value;
    }
}
