/*
 * Keeps a two-way mapping between three b_2 priorities and the integers 0, 1 and 2, filled in the
 * static block; toValue and fromValue each look up one direction and throw instead of returning
 * null for an unmapped key.
 */
package app.priority;

import app.ads.AdEnums;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

import n1.b_2;

public abstract class PriorityMapping {

  public static final SparseArray priorityByValue = new SparseArray();
  public static final HashMap valueByPriority = new HashMap();

  public static int toValue(b_2 priority) {
    Integer value = (Integer) valueByPriority.get(priority);

    if (value == null) {
      throw new IllegalStateException(
          "PriorityMapping is missing known Priority value " + priority);
    }

    return value;
  }

  public static b_2 fromValue(int value) {
    b_2 priority = (b_2) priorityByValue.get(value);

    if (priority == null) {
      throw new IllegalArgumentException(AdEnums.concatInt(value, "Unknown Priority for value "));
    } else {
      return priority;
    }
  }

  static {
    valueByPriority.put(b_2.DEFAULT, Integer.valueOf(0));
    valueByPriority.put(b_2.VERY_LOW, Integer.valueOf(1));
    valueByPriority.put(b_2.HIGHEST, Integer.valueOf(2));

    // The reverse SparseArray is built from the forward map, so the two agree; because 0 to 2 are
    // distinct, fromValue(2) gives back HIGHEST.
    for (b_2 priority : (Set<b_2>) valueByPriority.keySet()) {
      priorityByValue.append(((Integer) valueByPriority.get(priority)).intValue(), priority);
    }
  }
}
