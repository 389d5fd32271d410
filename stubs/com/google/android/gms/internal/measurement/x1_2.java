// Stand-in for the measurement SDK's secondary flag group.
package com.google.android.gms.internal.measurement;

public final class x1_2 {
}
