/*
 * Holds two integer attribute resource ids in a fixed order.
 */
package app.res;

public abstract class ResIds {
    public static final int[] ATTRIBUTE_IDS = {
        2130969505,
        2130969506
    };
}
