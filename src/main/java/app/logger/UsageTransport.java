package app.logger;

import android.content.Context;

/** Carries a usage logger's records for its options. */
public final class UsageTransport {
    public final Context context;
    public final UsageLoggerOptions options;

    public UsageTransport(Context context, UsageLoggerOptions options) {
        this.context = context;
        this.options = options;
    }
}
