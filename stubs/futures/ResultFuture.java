// Stand-in for androidx.work's SettableFuture (on guava's AbstractFuture).
package futures;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

public final class ResultFuture extends AbstractFuture<Object> {
    @Override
    public boolean set(Object value) { return super.set(value); }

    @Override
    public boolean setException(Throwable t) { return super.setException(t); }

    @Override
    public boolean setFuture(ListenableFuture<?> future) { return super.setFuture(future); }
}
