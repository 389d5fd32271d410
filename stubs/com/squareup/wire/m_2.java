// Stand-in for a shrunk work task executor: o() runs a task on the serial task thread.
package com.squareup.wire;

import java.util.concurrent.Executor;

import taskexec.TaskExecutor;
import work.WorkCompletion;

public final class m_2 implements TaskExecutor {
    private final WorkCompletion serial;

    public m_2(Executor backing) { serial = new WorkCompletion(backing); }

    public void o(Runnable task) { serial.execute(task); }
}
