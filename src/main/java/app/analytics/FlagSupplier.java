package app.analytics;

/** Answers the current value of one analytics flag. */
public interface FlagSupplier {
    Object getValue();
}
