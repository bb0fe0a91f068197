/*
 * Three orientation values as plain enum constants, including NONE.
 */
package ads.config3;

public enum Orientation2 {
    PORTRAIT,
    LANDSCAPE,
    NONE
}
