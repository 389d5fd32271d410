// Stand-in for the measurement SDK's flag-group supplier: get() loads the group's flag factory.
package com.google.android.gms.internal.measurement;

public class d1_2 {
    public static final d1_2 b = new d1_2(f1_2.a);
    private final Object group;

    d1_2(Object group) {
        this.group = group;
    }

    public final Object get() {
        return group;
    }
}
