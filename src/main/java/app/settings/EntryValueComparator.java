/*
 * Orders Map.Entry objects by their Integer values, ascending, by subtracting the second value
 * from the first. For example, values 3 and 7 give -4. Both values must be non-null Integers.
 */
package app.settings;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public final class EntryValueComparator implements Serializable, Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Map.Entry entry = (Map.Entry) obj;
        Map.Entry entry2 = (Map.Entry) obj2;
        return ((Integer) entry.getValue()).intValue() - ((Integer) entry2.getValue()).intValue();
    }
}
