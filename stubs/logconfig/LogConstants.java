// Stand-in for the ads SDK's shrunk log settings (the tag's log level).
package logconfig;

public final class LogConstants {
   public static int tag = android.util.Log.WARN;

   private LogConstants() {}
}
