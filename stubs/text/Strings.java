// Stand-in for a shrunk string helper (message plus a number).
package text;

public final class Strings {
   private Strings() {}

   public static String appendCode(int code, String message) {
      return message + code;
   }
}
