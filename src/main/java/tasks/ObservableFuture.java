package tasks;

import com.google.common.util.concurrent.ListenableFuture;

/** A future whose completion can be observed through listeners. */
public interface ObservableFuture extends ListenableFuture<Object> {
}
