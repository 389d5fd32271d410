// Stand-in for the ads SDK's shrunk timing tracker: named metric values for the CSI report.
package com.google.android.gms.internal.ads;

import java.util.LinkedHashMap;
import java.util.Map;

public class so {
    public final Map<String, String> a = new LinkedHashMap<>();
}
