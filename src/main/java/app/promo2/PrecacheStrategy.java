/*
 * The precaching modes applyPrecacheStrategy switches on.
 */
package app.promo2;

public enum PrecacheStrategy {
    NONE,
    ALL_ON_OPEN,
    FIRST,
    FIRST_THEN_OPEN,
    FIRST_THEN_ALL,
    ALL;
}
