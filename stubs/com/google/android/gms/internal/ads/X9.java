// Stand-in for the ads SDK's network type enum.
package com.google.android.gms.internal.ads;

public enum X9 {
    ENUM_UNKNOWN
}
