/*
 * Node pairing an object a with an int b, linked onward through c.
 */
package org.codehaus.jackson.map.util;

public final class d_2 {
   public d_2 c;
   public final Object a;
   public final int b;

   public d_2(Object a, int b) {
      this.a = a;
      this.b = b;
   }
}
