package app.errors;

/** A switch met a value none of its branches covers. */
public final class NoBranchMatchedException extends RuntimeException {
}
