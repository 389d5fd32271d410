// Stand-in for the ads SDK's flag reader: each flag answers its default until a value is set.
package adclient;

import com.google.android.gms.internal.ads.ga;

public final class AdFlags {
    public static final class Reader {
        public Object get(ga flag) { return flag.o(); }
    }

    public static final AdFlags instance = new AdFlags();
    public final Reader flags = new Reader();
}
