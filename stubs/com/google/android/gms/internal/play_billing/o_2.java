// Stand-in for the billing library's shrunk read-only list iterator.
package com.google.android.gms.internal.play_billing;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class o_2 implements Iterator<Object> {
   private final Object[] items;
   private int next;

   o_2(Object[] items) {
      this.items = items;
   }

   @Override
   public boolean hasNext() {
      return next < items.length;
   }

   @Override
   public Object next() {
      if (!hasNext()) {
         throw new NoSuchElementException();
      }
      return items[next++];
   }
}
