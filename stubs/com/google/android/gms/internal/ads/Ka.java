// Stand-in for the ads SDK's shrunk init-thread flags.
package com.google.android.gms.internal.ads;

public final class Ka {
    public static final ga a = new ga("gads:init:init_on_bg_thread", Boolean.TRUE);
    public static final ga b = new ga("gads:init:init_on_single_bg_thread", Boolean.FALSE);

    private Ka() {}
}
