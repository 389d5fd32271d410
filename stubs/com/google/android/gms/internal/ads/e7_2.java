// Stand-in for the ads SDK's shrunk exception for a failed spam-signal step.
package com.google.android.gms.internal.ads;

public class e7_2 extends Exception {
   public e7_2(String message) {
      super(message);
   }
}
