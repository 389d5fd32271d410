/*
 * Sets up a registrar from a context and Dependencies: it runs context initialization, lazily
 * creates the shared FlagProvider.instance and registers two listeners with TaskRegistry. It then
 * requests the optional module stored under "common" only when BARCODE_MODULES holds that key.
 */
package app.measurement;

import android.content.Context;

import java.util.HashMap;
import java.util.Objects;

public final class VisionModuleRegistrar {
    public static final ModuleMap BARCODE_MODULES = ModuleMap.of(
            1, new Object[] {
                    "optional-module-barcode",
                    "com.google.android.gms.vision.barcode"
            }, null);
    public final String moduleName;

    public VisionModuleRegistrar(Context context, app.components.Dependencies dependencies) {
        new HashMap();
        new HashMap();
        context.getPackageName();
        app.components.ContextInitializer.initialize(context);
        // The class lock makes concurrent constructors agree on a single instance; later
        // constructors keep the existing one.
        synchronized (FlagProvider.class) {
            if (FlagProvider.instance == null) {
                FlagProvider.instance = new FlagProvider(0);
            }
        }
        moduleName = "common";
        app.components.TaskRegistry.getInstance().getClass();
        app.components.TaskRegistry.addListener(new RegistrarListener(this, 0));
        app.components.TaskRegistry.getInstance().getClass();
        // A null dependencies throws NullPointerException here, after the first listener has
        // already been registered.
        Objects.requireNonNull(dependencies);
        app.components.TaskRegistry.addListener(new CallableAdapter(dependencies, 0));
        ModuleMap modules = BARCODE_MODULES;
        if (modules.containsKey("common")) {
            app.modules.OptionalModules.request(context, (String) modules.get("common"), false);
        }
    }
}
