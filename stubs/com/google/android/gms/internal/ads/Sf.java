// Stand-in for the ads SDK's shrunk signal request (context, request id, view, activity).
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class Sf {
   public final Context a;
   public final String b;
   public final View c;
   public final Activity d;

   public Sf(Context a, String b, View c, Activity d) {
      this.a = a;
      this.b = b;
      this.c = c;
      this.d = d;
   }
}
