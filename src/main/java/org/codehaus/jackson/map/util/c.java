/*
 * Node holding an object array a and a link b to another c.
 */
package org.codehaus.jackson.map.util;

public final class c {
   public c b;
   public final Object[] a;

   public c(Object[] a) {
      this.a = a;
   }
}
