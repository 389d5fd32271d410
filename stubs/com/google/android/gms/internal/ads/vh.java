// Stand-in for the ads SDK's native ad request.
package com.google.android.gms.internal.ads;

public final class vh {
}
