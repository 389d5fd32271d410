package app.support;

import android.content.Context;

/** Carries a event logger's records for its options. */
public final class EventTransport {
    public final Context context;
    public final EventLoggerOptions options;

    public EventTransport(Context context, EventLoggerOptions options) {
        this.context = context;
        this.options = options;
    }
}
