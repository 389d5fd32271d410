/*
 * Keeps one process-wide runtime holding the application context and a registry of shared
 * components keyed by class. initialize must run first, and getInstance throws until it has. The
 * registry holds only a Dependencies that lazily opens the private "app.components" preferences,
 * so getComponent for any other class throws.
 */
package app.components;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The process-wide component runtime: the application context and its shared components. */
public final class ComponentRuntime {
    /**
     * Volatile so the lock-free read in getInstance sees the runtime published by the synchronized
     * initialize.
     */
    private static volatile ComponentRuntime instance;

    private final Context context;
    private final Map<Class<?>, Object> components = new ConcurrentHashMap<>();

    private ComponentRuntime(Context context) {
        this.context = context;
        components.put(Dependencies.class,
                new Dependencies(() -> context.getSharedPreferences("app.components", Context.MODE_PRIVATE)));
    }

    /** Creates the runtime once; later calls keep the first. */
    public static synchronized ComponentRuntime initialize(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            // Falls back to the given context when it has no application context.
            instance = new ComponentRuntime(app != null ? app : context);
        }
        return instance;
    }

    public static ComponentRuntime getInstance() {
        ComponentRuntime runtime = instance;
        if (runtime == null) {
            throw new IllegalStateException("ComponentRuntime is not initialized");
        }
        return runtime;
    }

    public Context getApplicationContext() {
        return context;
    }

    public Object getComponent(Class<?> type) {
        Object component = components.get(type);
        if (component == null) {
            throw new IllegalArgumentException("no component for " + type.getName());
        }
        return component;
    }
}
