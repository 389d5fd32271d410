// Stand-in for the measurement SDK's engine: apps and their conditional properties, on the worker thread.
package measurement;

import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MeasurementEngine {
    public final Map<String, AppInfo> apps = new HashMap<>();
    public final Map<String, Map<String, HashSet>> conditionals = new HashMap<>();

    public void ensureReady() {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("Not on worker thread");
    }

    public AppInfo loadApp(String appId) { return apps.get(appId); }

    public void setConditionalProperty(HashSet property, AppInfo app) {
        conditionals.computeIfAbsent(app.appId, k -> new LinkedHashMap<>()).put(property.userProperty.name, property);
    }

    public void clearConditionalProperty(HashSet property, AppInfo app) {
        Map<String, HashSet> byName = conditionals.get(app.appId);
        if (byName != null) byName.remove(property.userProperty.name);
    }
}
