// Stand-in for the measurement SDK's attribution flag group.
package com.google.android.gms.internal.measurement;

public final class A1_2 {
}
