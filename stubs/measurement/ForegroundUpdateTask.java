// Stand-in for androidx.work's foreground-update task (shrunk into this package): records the info, completes the future.
package measurement;

import android.content.Context;

import java.util.UUID;

import futures.ResultFuture;
import work.ForegroundUpdater;
import workinfo.ForegroundDetails;

public final class ForegroundUpdateTask implements Runnable {
    private final ForegroundUpdater updater;
    private final ResultFuture future;
    private final UUID id;
    private final ForegroundDetails details;

    public ForegroundUpdateTask(ForegroundUpdater updater, ResultFuture future, UUID id, ForegroundDetails details, Context context) {
        this.updater = updater;
        this.future = future;
        this.id = id;
        this.details = details;
    }

    @Override
    public void run() {
        if (future.isCancelled()) return;
        // Unlike androidx.work, this stub neither checks the work's state nor starts the
        // foreground service, and it ignores the context.
        updater.foreground.put(id, details);
        future.set(null);
    }
}
