package model;

/**
 * Marks a constructor that only a builder may reach (NavidAdConfig's): it is never created, so
 * the argument is always null.
 */
public final class AccessMarker {
    private AccessMarker() {
    }
}
