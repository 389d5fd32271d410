package app.config;

import java.util.concurrent.ConcurrentHashMap;

/** A fresh, empty key-value configuration store. */
public final class ConfigStore extends ConcurrentHashMap<String, Object> {
    public static ConfigStore create() {
        return new ConfigStore();
    }
}
