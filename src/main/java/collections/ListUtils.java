package collections;

import java.util.List;

/**
 * List helpers the service lookup reads its single provider with.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** The list's first element, or null when the list is empty. */
    public static Object firstOrNull(List list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
