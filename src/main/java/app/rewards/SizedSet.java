package app.rewards;

import java.util.LinkedHashSet;

/**
 * A LinkedHashSet created with a given initial capacity.
 */
@SuppressWarnings("serial")
public final class SizedSet<E> extends LinkedHashSet<E> {

  /**
   * Capacity only presizes the table; the set still grows past it.
   */
  public SizedSet(int expectedMaxSize) {
    super(expectedMaxSize);
  }
}
