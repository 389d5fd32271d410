/*
 * Binds a raw class type to a component spec.
 */
package app.binding;

import component.ComponentSpec;

public interface Binder {

    /**
     * Returning a Binder allows chained bind calls.
     */
    Binder bind(Class type, ComponentSpec spec);
}
