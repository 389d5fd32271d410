/*
 * Holds the context, shared Dependencies, transport and name of one usage logger in final fields
 * and does nothing with them itself.
 */
package app.logger;

import android.content.Context;

import app.components.Dependencies;

/** A named usage logger with its transport. */
public final class UsageLogger {
    public final Context context;
    public final Dependencies dependencies;
    public final UsageTransport transport;
    public final String name;

    public UsageLogger(Context context, Dependencies dependencies, UsageTransport transport, String name) {
        this.context = context;
        this.dependencies = dependencies;
        this.transport = transport;
        this.name = name;
    }
}
