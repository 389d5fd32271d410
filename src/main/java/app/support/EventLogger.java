/*
 * Bundles an event logger's context, its dependencies and the transport that carries its records;
 * none of the fields can be reassigned.
 */
package app.support;

import android.content.Context;

import app.components.Dependencies;

/** An event logger with its transport. */
public final class EventLogger {
    public final Context context;
    public final Dependencies dependencies;
    public final EventTransport transport;

    public EventLogger(Context context, Dependencies dependencies, EventTransport transport) {
        this.context = context;
        this.dependencies = dependencies;
        this.transport = transport;
    }
}
