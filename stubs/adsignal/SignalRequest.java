// Stand-in for the ads SDK's signal-generation request; result holds the signals once generated.
package adsignal;

import android.content.Context;

public final class SignalRequest {
    public final Context context;
    public final String key;
    public final Object options;
    public volatile Object result;

    public SignalRequest(Context context, String key, Object options) {
        this.context = context;
        this.key = key;
        this.options = options;
    }
}
