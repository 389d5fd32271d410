// Stand-in for the billing library's shrunk immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.Collection;

public abstract class q_2 extends AbstractList<Object> {
   public static final o_2 b = new o_2(new Object[0]);

   public static q_2 copyOf(Collection<?> items) {
      return items.isEmpty() ? v_2.e : new v_2(items.toArray());
   }
}
