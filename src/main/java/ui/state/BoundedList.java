package ui.state;

import java.util.LinkedList;

// Drops the oldest entries so that the list never grows beyond maxSize.
public final class BoundedList<E> extends LinkedList<E> {

    /**
     * Must be at least 1. With 0, the default, add() calls removeFirst() on an empty list, which
     * throws.
     */
    public int maxSize;

    @Override
    public final boolean add(E e) {
        while (size() + 1 > this.maxSize) removeFirst();
        return super.add(e);
    }
}
