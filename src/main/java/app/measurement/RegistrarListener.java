package app.measurement;

import java.util.concurrent.Callable;

/** Background task of a new registrar: answers the module it registered. */
public final class RegistrarListener implements Callable<String> {
    public final VisionModuleRegistrar registrar;
    public final int kind;

    public RegistrarListener(VisionModuleRegistrar registrar, int kind) {
        this.registrar = registrar;
        this.kind = kind;
    }

    @Override
    public String call() {
        return registrar.moduleName;
    }
}
