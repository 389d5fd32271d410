package tasks;

/** The completed value of an {@link ObservableFutureImpl} that failed: it carries the cause. */
public final class FailureHolder {
    public final Throwable cause;

    public FailureHolder(Throwable cause) { this.cause = cause; }
}
