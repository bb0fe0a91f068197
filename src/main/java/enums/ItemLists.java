/*
 * Wraps an enum's values array as a read-only list: get reads the array, size gives its length,
 * and AbstractList's add, set and remove throw UnsupportedOperationException.
 */
package enums;

import java.util.AbstractList;

/** Builds the read-only entries list of an enum from its values. */
public final class ItemLists {

    private ItemLists() {
    }

    public static ItemList of(Enum<?>[] entries) {
        return new Entries(entries);
    }

    private static final class Entries extends AbstractList implements ItemList {
        private final Enum<?>[] entries;

        Entries(Enum<?>[] entries) {
            // The array is kept, not copied, so later writes to it show in the list.
            this.entries = entries;
        }

        @Override
        public Object get(int index) {
            return entries[index];
        }

        @Override
        public int size() {
            return entries.length;
        }
    }
}
