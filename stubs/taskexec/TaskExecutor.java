// Stand-in for androidx.work's TaskExecutor (the work task-thread executor type).
package taskexec;

public interface TaskExecutor {
}
