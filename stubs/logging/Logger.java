// Stand-in for the shrunk SDK logging helper (camera and ads logs), written to android.util.Log.
package logging;

import android.util.Log;

public final class Logger {
   private Logger() {}

   public static void log(String tag, String message) {
      Log.d(tag, message);
   }

   public static void warn(String message) {
      Log.w("Ads", message);
   }

   public static void error(String message, Throwable cause) {
      Log.e("Ads", message, cause);
   }
}
