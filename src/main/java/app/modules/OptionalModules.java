/*
 * Records the names of requested modules in the app's private "optional_modules" preferences, as
 * the string set "requested".
 */
package app.modules;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** Optional modules this app asked for, kept in its preferences until installed. */
public final class OptionalModules {
    private OptionalModules() {
    }

    public static void request(Context context, String module, boolean urgent) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("optional_modules", Context.MODE_PRIVATE);
        // The stored set is copied before adding, because the set that getStringSet returns must
        // not be changed; a name asked for twice is kept once.
        Set<String> requested = new HashSet<>(prefs.getStringSet("requested", new HashSet<>()));
        requested.add(module);
        prefs.edit().putStringSet("requested", requested).apply();
    }
}
