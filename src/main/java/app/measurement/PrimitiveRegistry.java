/*
 * Looks up named Parameters in the ParametersRegistry singleton, reading them under the registry's
 * lock so the containsKey check and the get see one state, and wraps the entry in a new Template;
 * an unknown name throws GeneralSecurityException.
 */
package app.measurement;

import app.keys.Parameters;
import app.keys.Template;
import app.registry.ParametersRegistry;

import java.security.GeneralSecurityException;

public abstract class PrimitiveRegistry {
    public static ComponentFactory factory;

    public static Template getPrimitive(String name) throws GeneralSecurityException {
        ParametersRegistry registry = ParametersRegistry.INSTANCE;
        Parameters entry;
        synchronized (registry) {
            if (!registry.entries.containsKey(name)) {
                throw new GeneralSecurityException("Name " + name + " does not exist");
            }
            entry = registry.entries.get(name);
        }
        return new Template(entry, 2);
    }
}
