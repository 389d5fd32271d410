// Stand-in for the ads SDK's ad signals.
package com.google.android.gms.internal.ads;

public final class V8 {
}
