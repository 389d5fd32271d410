package app.components;

import android.content.Context;

public final class ContextInitializer {
    private ContextInitializer() {
    }

    /** Makes sure the component runtime exists for this app. */
    public static void initialize(Context context) {
        ComponentRuntime.initialize(context);
    }
}
