// Stand-in for androidx.work's ListenableWorker (its ID and run-in-foreground state).
package androidx.work;

import java.util.UUID;

public class ListenableWorker {
    private final UUID id = UUID.randomUUID();
    private volatile boolean runInForeground;

    public final UUID getId() { return id; }

    public final void setRunInForeground(boolean value) { runInForeground = value; }

    public final boolean isRunInForeground() { return runInForeground; }
}
