package app.http;

import java.util.HashMap;

/** HTTP methods by name. */
public final class HttpMethodTable {
    public static final HashMap<String, HttpMethod> ENTRIES = new HashMap<>();

    static {
        for (HttpMethod method : HttpMethod.values()) {
            ENTRIES.put(method.name(), method);
        }
    }

    private HttpMethodTable() {
    }
}
