/*
 * Show policies read from "sP"; any other name keeps the parser's default.
 */
package app.talbevio;

public enum ShowPolicy {
    NONE,
    ROLL_RIGHT
}
