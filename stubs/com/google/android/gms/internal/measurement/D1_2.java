// Stand-in for the measurement SDK's config flag group.
package com.google.android.gms.internal.measurement;

public final class D1_2 {
}
