// Stand-in for the ads SDK's shrunk event queue (a deque guarded by its own lock).
package com.google.android.gms.internal.ads;

import java.util.ArrayDeque;

public final class Bu {
    public final ArrayDeque<YD> a = new ArrayDeque<>();
}
