// Stand-in for the ads SDK's shared executors.
package adclient;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdExecutors {
    public static final Executor background = Executors.newSingleThreadExecutor();
    public static final Executor shared = Executors.newCachedThreadPool();

    private AdExecutors() {}
}
