/*
 * Placement choices read from a creative's "pP" value; DEFAULT fills in when the value is absent.
 */
package app.talbevio;

public enum PlacementPolicy {
    DEFAULT,
    PAUSE,
    END
}
