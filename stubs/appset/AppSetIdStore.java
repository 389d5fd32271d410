// Stand-in for the app set ID library's store, kept in the app's SharedPreferences.
package appset;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppSetIdStore {
    public final Object context;

    public AppSetIdStore(Context context) { this.context = context; }

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
    }

    public static void recordLastUsed(Context context) throws AppSetStorageException {
        if (!preferences(context).edit().putLong("app_set_id_last_used_time", System.currentTimeMillis()).commit()) {
            throw new AppSetStorageException("Failed to store app set ID last used time.");
        }
    }
}
