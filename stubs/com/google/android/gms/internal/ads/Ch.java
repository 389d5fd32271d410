// Stand-in for the ads SDK's native ad holder (request, signals, custom-click flag, close receiver).
package com.google.android.gms.internal.ads;

public final class Ch {
    public final vh request;
    public final V8 signals;
    public final boolean customClick;
    public final lq receiver;

    public Ch(vh request, V8 signals, boolean customClick, lq receiver) {
        this.request = request;
        this.signals = signals;
        this.customClick = customClick;
        this.receiver = receiver;
    }
}
