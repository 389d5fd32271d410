// Stand-in for the ads SDK's shrunk flag definition (a named flag with its default value).
package com.google.android.gms.internal.ads;

public final class ga {
   public final String name;
   public final Object defaultValue;
   public volatile Object value;

   public ga(String name, Object defaultValue) {
      this.name = name;
      this.defaultValue = defaultValue;
   }

   public Object o() {
      Object v = value;
      return v != null ? v : defaultValue;
   }
}
