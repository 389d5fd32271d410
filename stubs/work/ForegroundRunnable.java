// Stand-in for androidx.work's WorkForegroundRunnable (its state; TaskRunnable 23 does the work).
package work;

import android.content.Context;

import androidx.work.ListenableWorker;

import futures.ResultFuture;
import workspec.WorkSpecRecord;

public final class ForegroundRunnable {
    /**
     * This is a plain tag, while androidx.work builds its tag through Logger.tagWithPrefix.
     */
    public static final String TAG = "WorkForegroundRunnable";
    public final ResultFuture future = new ResultFuture();
    public final Context context;
    public final WorkSpecRecord spec;
    public final ListenableWorker worker;
    public final ForegroundUpdater updater;

    public ForegroundRunnable(Context context, WorkSpecRecord spec, ListenableWorker worker, ForegroundUpdater updater) {
        this.context = context;
        this.spec = spec;
        this.worker = worker;
        this.updater = updater;
    }
}
