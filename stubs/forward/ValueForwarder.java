// Stand-in for a library value forwarder: hands values to its sink.
package forward;

import java.util.function.Consumer;

public final class ValueForwarder {
    public final Consumer<Object> sink;

    public ValueForwarder(Consumer<Object> sink) { this.sink = sink; }
}
