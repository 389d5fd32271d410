package settings;

import adclient.AdFlags;
import com.google.android.gms.internal.ads.ga;

/** The app-wide ads settings; its flag reader answers what the ads SDK's flag reader answers. */
public final class GlobalSettings {
   public static final GlobalSettings settings = new GlobalSettings();
   public final FlagReader flagReader = new FlagReader();

   private GlobalSettings() {}

   public static final class FlagReader {
      public Object getFlag(ga flag) {
         return AdFlags.instance.flags.get(flag);
      }
   }
}
