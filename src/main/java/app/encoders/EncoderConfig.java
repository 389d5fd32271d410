/*
 * Maps each payload class to one ComponentSpec. bind throws for a class already bound and returns
 * this, so calls can be chained.
 */
package app.encoders;

import app.binding.Binder;

import component.ComponentSpec;

import java.util.HashMap;
import java.util.Map;

/** Binds payload types to the specs that encode them. */
public final class EncoderConfig implements Binder {
    public final Map<Class, ComponentSpec> specs;

    public EncoderConfig(int expectedTypes) {
        // A capacity of twice the expected count keeps that many entries below the resize
        // threshold.
        specs = new HashMap<>(expectedTypes * 2);
    }

    @Override
    public Binder bind(Class type, ComponentSpec spec) {
        if (specs.containsKey(type)) {
            throw new IllegalStateException("already bound: " + type.getName());
        }
        specs.put(type, spec);
        return this;
    }
}
