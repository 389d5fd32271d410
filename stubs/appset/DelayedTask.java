// Stand-in for a shrunk multi-kind runnable; kind 20 reconnects the measurement service client.
package appset;

import measurement.ServiceConnector;
import tasks.TaskRunnable;

public final class DelayedTask implements Runnable {
    private final TaskRunnable source;
    private final int kind;

    public DelayedTask(TaskRunnable source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 20) ((ServiceConnector) source.argument).client.connect();
    }
}
