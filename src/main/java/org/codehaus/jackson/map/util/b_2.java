/*
 * At class load, builds one shared instance whose fields a and b hold the Class-typed field of
 * EnumSet and of EnumMap found by reflection, or null when that lookup fails.
 */
package org.codehaus.jackson.map.util;

import java.lang.reflect.Field;
import java.util.EnumMap;
import java.util.EnumSet;

public final class b_2 {
   public static final b_2 c = new b_2();
   public final Field a = a(EnumSet.class);
   public final Field b = a(EnumMap.class);

   // Finds the Class-typed field holding the element type, made accessible; null if none or ambiguous
   public static Field a(Class clazz) {
      Field[] fields = clazz.getDeclaredFields();
      int length = fields.length;
      int index = 0;

      Field field;
      while(true) {
         // First pass: a field named elementType whose type is Class wins outright.
         if (index >= length) {
            field = null;
            break;
         }

         field = fields[index];
         if ("elementType".equals(field.getName()) && field.getType() == Class.class) {
            break;
         }

         ++index;
      }

      // Fallback: a Class-typed field is accepted only if it is the sole one; finding a second
      // returns null.
      if (field == null) {
         int count = fields.length;

         for(int i = 0; i < count; ++i) {
            Field candidate = fields[i];
            if (candidate.getType() == Class.class) {
               if (field != null) {
                  return null;
               }

               field = candidate;
            }
         }
      }

      if (field != null) {
         try {
            // A failure to make the field accessible is swallowed, so the field is still returned
            // and later reads through it may throw.
            field.setAccessible(true);
         } catch (Throwable e) {
         }
      }

      return field;
   }
}
