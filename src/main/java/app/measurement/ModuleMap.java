package app.measurement;

import java.util.HashMap;

/** A map made from alternating keys and values. */
public final class ModuleMap extends HashMap<Object, Object> {
    private ModuleMap(int size) {
        super(size * 2);
    }

    /** size entries from keysAndValues (key, value, key, value...); builder is unused and may be null. */
    public static ModuleMap of(int size, Object[] keysAndValues, Object builder) {
        ModuleMap map = new ModuleMap(size);
        for (int i = 0; i < size; i++) {
            map.put(keysAndValues[2 * i], keysAndValues[2 * i + 1]);
        }
        return map;
    }
}
