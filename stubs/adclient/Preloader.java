// Stand-in for the ads SDK's per-format ad preloader.
package adclient;

import android.content.Context;

import adcore.AdFormat;

public final class Preloader {
    public final Context context;
    public final AdFormat format;

    public Preloader(Context context, AdFormat format) {
        this.context = context;
        this.format = format;
    }
}
