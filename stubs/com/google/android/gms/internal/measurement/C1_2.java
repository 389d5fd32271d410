// Stand-in for the measurement SDK's flag-group holder: b.a.a is the group's flags object.
package com.google.android.gms.internal.measurement;

public class C1_2 {
    public static final C1_2 b = new C1_2(new D1_2());
    public final InstanceHolder a;

    C1_2(Object flags) {
        this.a = new InstanceHolder(flags);
    }
}
