// Stand-in for the measurement SDK's memoized instance supplier (field a is the instance).
package com.google.android.gms.internal.measurement;

public final class InstanceHolder {
    public final Object a;

    InstanceHolder(Object a) {
        this.a = a;
    }
}
