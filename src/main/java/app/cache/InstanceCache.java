package app.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds one instance per key on first get and keeps at most maxSize, dropping the least recently used. */
public abstract class InstanceCache {
    private final Map<Object, Object> cache;

    protected InstanceCache(int maxSize) {
        cache = new LinkedHashMap<Object, Object>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
                return size() > maxSize;
            }
        };
    }

    protected abstract Object create(Object key);

    public final synchronized Object get(Object key) {
        Object value = cache.get(key);
        if (value == null) {
            value = create(key);
            cache.put(key, value);
        }
        return value;
    }
}
