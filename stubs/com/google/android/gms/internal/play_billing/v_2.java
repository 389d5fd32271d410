// Stand-in for the billing library's shrunk array-backed immutable list (e is the empty one).
package com.google.android.gms.internal.play_billing;

public final class v_2 extends q_2 {
   public static final v_2 e = new v_2(new Object[0]);
   private final Object[] items;

   v_2(Object[] items) {
      this.items = items;
   }

   @Override
   public Object get(int index) {
      return items[index];
   }

   @Override
   public int size() {
      return items.length;
   }
}
