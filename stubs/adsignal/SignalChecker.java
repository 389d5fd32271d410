// Stand-in for the ads SDK's signal source: a key becomes available once prepared.
package adsignal;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SignalChecker {
    public final Map<String, Object> prepared = new ConcurrentHashMap<>();

    public boolean isAvailable(Context context, String key, Object options) { return prepared.containsKey(key); }

    public void prepare(Context context, String key, Object options) {
        prepared.put(key, options == null ? context.getPackageName() : options);
    }
}
