/*
 * Single-pass iterator over an array that is also its own Iterable: iterator() returns this, so a
 * second for-each over the same object finds nothing left.
 */
package org.codehaus.jackson.map.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class a_2 implements Iterator, Iterable {
   public final Object[] b;
   /**
    * Index of the next element to return; starts at 0 and only grows.
    */
   public int c;

   public a_2(Object[] b) {
      this.b = b;
      this.c = 0;
   }

   @Override
   public final boolean hasNext() {
      return this.c < this.b.length;
   }

   @Override
   public final Object next() {
      int index = this.c;
      Object[] array = this.b;
      if (index >= array.length) {
         throw new NoSuchElementException();
      } else {
         this.c = index + 1;
         return array[index];
      }
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException();
   }

   @Override
   public final Iterator iterator() {
      return this;
   }
}
