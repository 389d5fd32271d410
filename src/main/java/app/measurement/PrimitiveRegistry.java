package app.measurement;

import app.keys.Parameters;
import app.keys.Template;
import app.registry.ParametersRegistry;

import java.security.GeneralSecurityException;

public abstract class PrimitiveRegistry {
    public static ComponentFactory factory;

    public static Template getPrimitive(String str) throws GeneralSecurityException {
        ParametersRegistry registry = ParametersRegistry.INSTANCE;
        Parameters entry;
        // The containsKey check and get run under one lock, so another thread cannot change the
        // entry between them. An unknown name throws GeneralSecurityException.
        synchronized (registry) {
            if (!registry.entries.containsKey(str)) {
                throw new GeneralSecurityException("Name " + str + " does not exist");
            }
            entry = (Parameters) registry.entries.get(str);
        }
        return new Template(entry, 2);
    }
}
