// Stand-in for the ads SDK's shrunk listening executor (delegates to a plain executor).
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class bE implements Executor {
    private final Executor delegate;

    public bE(Executor delegate) { this.delegate = delegate; }

    @Override
    public void execute(Runnable command) { delegate.execute(command); }
}
