// Stand-in for the measurement SDK's utils: builds event parcels from names and params.
package measurement;

import android.os.Bundle;
import android.text.TextUtils;

public final class MeasurementUtils {
    public EventParcel createEvent(String name, Bundle params, String origin, long timestamp, long delay, boolean conditional) {
        if (TextUtils.isEmpty(name)) return null;
        if (name.length() > 40 || name.startsWith("_") || !Character.isLetter(name.charAt(0))) {
            throw new IllegalArgumentException("Invalid conditional property event name");
        }
        return new EventParcel(name, params == null ? new Bundle() : new Bundle(params), origin, timestamp);
    }
}
