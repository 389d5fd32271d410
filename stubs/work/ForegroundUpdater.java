// Stand-in for androidx.work's WorkForegroundUpdater: keeps the foreground info given per work ID.
package work;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import taskexec.TaskExecutor;
import workinfo.ForegroundDetails;

public final class ForegroundUpdater {
    public final TaskExecutor taskExecutor;
    public final Map<UUID, ForegroundDetails> foreground = new ConcurrentHashMap<>();

    public ForegroundUpdater(TaskExecutor taskExecutor) { this.taskExecutor = taskExecutor; }
}
