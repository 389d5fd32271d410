/*
 * Adapts a Dependencies object to Callable: call returns target.get() for every kind, so kind
 * never changes the result, and a null target makes call throw NullPointerException.
 */
package app.measurement;

import java.util.concurrent.Callable;

public final class CallableAdapter implements Callable {
    public final int kind;
    public final app.components.Dependencies target;

    public CallableAdapter(app.components.Dependencies dependencies, int kind) {
        this.kind = kind;
        target = dependencies;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                return target.get();
            case 1:
                return target.get();
            default:
                return target.get();
        }
    }
}
