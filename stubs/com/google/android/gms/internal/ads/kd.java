// Stand-in for the ads SDK's shrunk adapter-creator provider handed to the settings service.
package com.google.android.gms.internal.ads;

public final class kd {
}
