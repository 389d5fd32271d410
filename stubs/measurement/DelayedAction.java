// Stand-in for the measurement SDK's delayed action: scheduled through a TaskRunnable (kind 8).
package measurement;

import tasks.TaskRunnable;

public final class DelayedAction {
    private final DelayedRunner runner;
    private final Runnable action;
    public volatile long scheduledAt;

    public DelayedAction(DelayedRunner runner, Runnable action) {
        this.runner = runner;
        this.action = action;
    }

    public void schedule(long delayMillis) {
        scheduledAt = System.currentTimeMillis();
        runner.worker().postDelayed(new TaskRunnable(8, runner, this), delayMillis);
    }

    public void fire() { action.run(); }
}
