// Stand-in for the ads SDK's shrunk flag registry (static flag definitions).
package com.google.android.gms.internal.ads;

public final class ka {
   public static final ga vd = new ga("gads:click_signals_provider:enabled", Boolean.FALSE);

   public static final ga Bc = new ga("gads:init:init_on_bg_thread_flag", Boolean.FALSE);
   public static volatile android.content.Context context;

   public static void a(android.content.Context c) {
      if (context == null) context = c.getApplicationContext();
   }

   private ka() {}
}
