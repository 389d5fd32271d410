// Stand-in for guava's SequentialExecutor worker states.
package sequential;

public enum WorkerState { IDLE, QUEUED, RUNNING }
