package app.calls;

/** Marks a handler of remote client calls (see accept of the RemoteCall it also is). */
public interface CallHandler {
}
